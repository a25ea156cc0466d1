package parsec.appexpert.utils.audio;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.audio.codec.FrameCodec;

/**
 * The voice codec of chat and answers: 8 kHz mono 16-bit PCM in 30 ms frames (240 samples), each
 * frame coded by FrameCodec. While recording, AudioRecorder cuts each buffer into frames (encode)
 * and queues them in byteList; EncodeTask codes the queue into the ".ilbc" file as it fills.
 * decode turns such a file back into PCM for playback.
 */
public final class IlbcEncoder {
	/** PCM frames waiting to be coded. */
	public static List byteList = Collections.synchronizedList(new ArrayList());
	/** PCM bytes of the last buffer that did not fill a whole frame. */
	public static byte[] pendingFrame = null;

	/** Samples per frame. */
	final int frameSize = 240;
	/** What FrameCodec is made with: the samples per frame. */
	final int config = frameSize;
	volatile boolean running = false;
	final String logTag = "Recorder.IlbcEncoder";

	/** Cuts n bytes of PCM into whole frames; the rest waits in pendingFrame for the next call. */
	public final List encode(byte[] buffer, int n) {
		List frames = new ArrayList();
		int frameBytes = frameSize * 2;
		int pending = pendingFrame == null ? 0 : pendingFrame.length;
		byte[] data = new byte[pending + Math.max(n, 0)];
		if (pending > 0)
			System.arraycopy(pendingFrame, 0, data, 0, pending);
		if (n > 0)
			System.arraycopy(buffer, 0, data, pending, n);
		int pos = 0;
		while (data.length - pos >= frameBytes) {
			byte[] frame = new byte[frameBytes];
			System.arraycopy(data, pos, frame, 0, frameBytes);
			frames.add(frame);
			pos += frameBytes;
		}
		pendingFrame = null;
		if (pos < data.length) {
			pendingFrame = new byte[data.length - pos];
			System.arraycopy(data, pos, pendingFrame, 0, pendingFrame.length);
		}
		return frames;
	}

	/** Codes the queued frames into output until the recorder stops, then finishes the recording. */
	public final void startEncoding(AudioRecorder recorder, OutputStream output) {
		running = true;
		TaskExecutor.execute(new EncodeTask(this, new RecordCallback(this, recorder), recorder, output));
	}

	/** Decodes a coded file into PCM. */
	public final void decode(InputStream input, OutputStream output) throws java.io.IOException {
		FrameCodec codec = new FrameCodec(config);
		byte[] coded = new byte[frameSize];
		byte[] pcm = new byte[frameSize * 2];
		try {
			while (true) {
				int read = 0;
				while (read < coded.length) {
					int r = input.read(coded, read, coded.length - read);
					if (r < 0)
						break;
					read += r;
				}
				if (read < coded.length)
					break;
				output.write(pcm, 0, codec.decode(pcm, coded, 0));
			}
			output.flush();
		} finally {
			input.close();
			output.close();
		}
	}
}
