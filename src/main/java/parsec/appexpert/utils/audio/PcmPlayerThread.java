/*
 * Streams a PCM file into an AudioTrack on its own thread until the file ends or AudioPlayer.stop
 * interrupts the thread. At end of file it stops the owning player so the icon resets. The finally
 * block stops and releases the track and closes the stream, so this thread owns both.
 */
package parsec.appexpert.utils.audio;

import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;

final class PcmPlayerThread extends Thread {
	final PlayTask task;
	final AudioTrack track;
	final byte buffer[];
	final FileInputStream stream;

	PcmPlayerThread(PlayTask pTask, FileInputStream inputStream,
			byte data[], AudioTrack audioTrack) {
		super();
		task = pTask;
		stream = inputStream;
		buffer = data;
		track = audioTrack;

	}

	@Override
	public final void run() {
		try {
			try {
				while (!interrupted()) {
					int read = this.stream.read(this.buffer);
					if (read > 0) {
						this.track.write(this.buffer, 0, read);

					} else {
						this.task.owner.stop();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			try {
				this.track.stop();
				this.track.release();
				this.stream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

}
