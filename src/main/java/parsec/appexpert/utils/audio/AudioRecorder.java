/*
 * Records 8 kHz mono 16-bit audio from the microphone into a timestamped .pcm file and, in the
 * same loop, encodes each buffer with IlbcEncoder, appending the frames to the static
 * IlbcEncoder.byteList that feeds a matching .ilbc file. startRecord blocks until another thread
 * calls stopRecord, which clears recording. finishRecording then marks the recorder stopped and
 * hands the .ilbc file to the listener; RecordCallback calls it, and stopRecord calls it directly
 * when it discards a recording.
 */
package parsec.appexpert.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

public final class AudioRecorder {
	private IlbcEncoder encoder = new IlbcEncoder();

	private AudioRecord recorder = null; // 录音
	private File pcmFile = null; // 原始输入文件
	private File ilbcFile = null; // 编码后的文件

	public boolean recording = false;
	public boolean stopped = true;
	public static String logTag = "Recorder.AudioRecorder";
	private byte[] buffer = null; // 缓冲
	private OnFileReadyListener listener;

	/**
	 * The read buffer is the minimum AudioRecord buffer for this format, so each read returns at
	 * most that many bytes.
	 */
	public AudioRecorder() {
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);

		buffer = new byte[bufferSize];
	}

	/**
	 * Stops capture; with num 2 or more and a non-empty .pcm file, that file is kept and returned.
	 * Otherwise, for example with num 1, the .pcm file is deleted, finishRecording runs and null
	 * is returned. Errors delete the .pcm file and return null.
	 */
	public final File stopRecord(int num) {

		AppUtils2.logDebug(logTag, "stopRecord");

		try {
			recording = false;

			if (recorder != null) {
				recorder.stop();

				if (num >= 2 && pcmFile.length() > 0) {
					return pcmFile;
				} else {
					try {
						pcmFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					finishRecording();
					return null;
				}
			} else {

				if (pcmFile != null) {
					pcmFile.delete();
				}
				AppUtils2.logDebug(AudioRecorder.logTag, "stopRecord");
				return null;
			}

		} catch (Exception e) {
			try {
				if (pcmFile != null) {
					pcmFile.delete();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return null;
	}

	public final void setListener(OnFileReadyListener listener) {
		this.listener = listener;
	}

	public final boolean startRecord() {

		SimpleDateFormat monthDayYearDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH.mm.ss");

		StringBuilder fullFileNameBuilder = new StringBuilder();

		File storagePath = Environment.getExternalStorageDirectory();

		File recordingPath = new File(storagePath.getAbsoluteFile()
				+ "/appexpert/audio/");

		if (!recordingPath.exists()) {
			recordingPath.mkdirs();
		}

		// Names end at seconds, so two recordings started within the same second share both file
		// names.
		String fileNamePrefix = fullFileNameBuilder.append(
				recordingPath.getAbsolutePath()).append("/").append("audio_")
				.append(monthDayYearDateFormat.format(new Date())).toString();

		// 输入文件
		String pcmPath = fileNamePrefix + ".pcm";

		pcmFile = new File(pcmPath);

		// Clears encoder state left by the previous recording so its frames are not written into
		// the new file.
		IlbcEncoder.byteList.clear();
		IlbcEncoder.pendingFrame = null;
		
		AppUtils.logMessage("startRecord");

		try {

			String ilbcPath;
			// 输出文件
			if (!recording) {
				ilbcPath = fileNamePrefix + ".ilbc";
				// 编码后的文件
				ilbcFile = new File(ilbcPath);

				// Set before the encoder starts: it ends as soon as it finds the recorder not recording.
				recording = true;
				encoder.startEncoding(this, new FileOutputStream(ilbcFile));
			}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			recording = false;
			return false;
		}

		recording = true;
		stopped = false;

		boolean isRecord = true;
		FileOutputStream fos = null;

		try {
			recorder.startRecording();

			if (pcmFile != null && pcmFile.exists()) {
				pcmFile.delete();
			}

			fos = new FileOutputStream(pcmFile);

			// Loops until stopRecord clears recording; each buffer is written and flushed to the
			// .pcm file before it is encoded.
			while (recording) {
				int pcmNumber = recorder.read(buffer, 0, buffer.length);
				fos.write(buffer, 0, pcmNumber);
				fos.flush();

				// The lock is an interned string literal, so any code synchronizing on the same
				// literal shares this monitor while byteList is updated.
				synchronized ("AUDIO_ENCODE_LOCK") {
					// 编码
					List list = encoder.encode(buffer,
							pcmNumber);

					IlbcEncoder.byteList.addAll(list);

					AppUtils2.logDebug(logTag, "add byteList .");
				}

			}

			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			recording = false;
			isRecord = false;
		}

		// True if the loop ended normally, false after an IOException, which also clears
		// recording.
		return isRecord;

	}

	public final void finishRecording() {

		stopped = true;
		

		if (listener != null) {
			listener.onFileReady(this.ilbcFile);
		}

	}

}
