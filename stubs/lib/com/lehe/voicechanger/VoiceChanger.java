// Stand-in for the voice changer com.lehe.voicechanger.VoiceChanger: records 16-bit mono PCM at 16 kHz
// from the microphone into getFilePath("last_record_new.pcm"), applies the pitch and tempo set on
// NativeSoundTouch into getFilePath("last_change.pcm"), loads a PCM file and plays it with AudioTrack.
// When a recording ends (stopRecord, or the 60 s limit) the handler gets MSG_RECORD_STOPPED with the
// recorded whole seconds in arg1.
package com.lehe.voicechanger;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VoiceChanger {
	public static final int SAMPLE_RATE = 16000;
	public static final int MAX_SECONDS = 60;
	public static final int MSG_RECORD_STOPPED = 1001;
	static final String RECORD_FILE = "last_record_new.pcm";
	static final String CHANGED_FILE = "last_change.pcm";

	private final Activity activity;
	private final Handler handler;
	private volatile boolean recording;
	private Thread recordThread;
	private volatile AudioTrack track;
	private short[] loaded;

	public VoiceChanger(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/** The file's path in the voice changer's folder on external storage. */
	public static String getFilePath(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "voicechanger");
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}

	public synchronized boolean startRecord() {
		if (recording) {
			return false;
		}
		int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord record;
		final OutputStream out;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE));
			if (record.getState() != AudioRecord.STATE_INITIALIZED) {
				record.release();
				return false;
			}
			out = new BufferedOutputStream(new FileOutputStream(getFilePath(RECORD_FILE)));
			record.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		recording = true;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				record(record, out);
			}
		}, "VoiceChanger-record");
		recordThread.start();
		return true;
	}

	private void record(AudioRecord record, OutputStream out) {
		short[] buffer = new short[SAMPLE_RATE / 10];
		byte[] bytes = new byte[buffer.length * 2];
		long samples = 0;
		long limit = (long) SAMPLE_RATE * MAX_SECONDS;
		try {
			while (recording && samples < limit) {
				int n = record.read(buffer, 0, (int) Math.min(buffer.length, limit - samples));
				if (n < 0) {
					break;
				}
				for (int i = 0; i < n; i++) {
					bytes[2 * i] = (byte) buffer[i];
					bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
				}
				out.write(bytes, 0, n * 2);
				samples += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			recording = false;
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			record.stop();
			record.release();
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(MSG_RECORD_STOPPED,
						(int) ((samples + SAMPLE_RATE - 1) / SAMPLE_RATE), 0));
			}
		}
	}

	/** Ends the recording and waits until the file is complete. */
	public void stopRecord() {
		Thread thread;
		synchronized (this) {
			recording = false;
			thread = recordThread;
			recordThread = null;
		}
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Writes the recording, changed by NativeSoundTouch's pitch and tempo, to the changed file. */
	public boolean applyEffect() {
		try {
			short[] samples = read(getFilePath(RECORD_FILE));
			if (samples.length == 0) {
				return false;
			}
			write(getFilePath(CHANGED_FILE), NativeSoundTouch.getSoundTouch().process(samples, SAMPLE_RATE));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Loads a PCM file for playChanged. */
	public boolean loadFile(String path) {
		try {
			short[] samples = read(path);
			if (samples.length == 0) {
				return false;
			}
			synchronized (this) {
				loaded = samples;
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Plays the loaded samples; the listener's onMarkerReached comes on the UI thread at the end. */
	public synchronized void playChanged(final AudioTrack.OnPlaybackPositionUpdateListener listener) {
		if (loaded == null) {
			return;
		}
		stopPlayback();
		final short[] samples = loaded;
		final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE), AudioTrack.MODE_STREAM);
		track = audioTrack;
		new Thread(new Runnable() {
			@Override
			public void run() {
				play(audioTrack, samples, listener);
			}
		}, "VoiceChanger-play").start();
	}

	private void play(final AudioTrack audioTrack, short[] samples, final AudioTrack.OnPlaybackPositionUpdateListener listener) {
		try {
			audioTrack.play();
			for (int offset = 0; offset < samples.length && track == audioTrack; ) {
				int n = audioTrack.write(samples, offset, Math.min(SAMPLE_RATE / 10, samples.length - offset));
				if (n <= 0) {
					break;
				}
				offset += n;
			}
			// Let the queued tail play out, at most as long as the whole clip lasts.
			long end = System.currentTimeMillis() + samples.length * 1000L / SAMPLE_RATE;
			while (track == audioTrack && audioTrack.getPlaybackHeadPosition() < samples.length
					&& System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean finished;
		synchronized (this) {
			finished = track == audioTrack;
			if (finished) {
				track = null;
			}
		}
		try {
			audioTrack.stop();
		} catch (IllegalStateException e) {
			// never started
		}
		audioTrack.release();
		if (finished && listener != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onMarkerReached(audioTrack);
				}
			});
		}
	}

	/** Length of a PCM file in whole seconds, rounded up; 0 when there is none. */
	public int getDuration(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return 0;
		}
		long samples = file.length() / 2;
		return (int) ((samples + SAMPLE_RATE - 1) / SAMPLE_RATE);
	}

	/** Stops recording and playback and drops the loaded samples. */
	public void release() {
		stopRecord();
		synchronized (this) {
			stopPlayback();
			loaded = null;
		}
	}

	private void stopPlayback() {
		track = null; // the playing thread sees it and ends
	}

	static short[] read(String path) throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			return new short[0];
		}
		byte[] bytes = new byte[(int) file.length() & ~1];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(bytes);
		} finally {
			in.close();
		}
		short[] samples = new short[bytes.length / 2];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
		}
		return samples;
	}

	static void write(String path, short[] samples) throws IOException {
		byte[] bytes = new byte[samples.length * 2];
		for (int i = 0; i < samples.length; i++) {
			bytes[2 * i] = (byte) samples[i];
			bytes[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}
}
