/*
 * Records each bytes-written count on the task and publishes the percent done: 512 of 2048 bytes
 * gives 25.
 */
package parsec.appexpert.activity;

import parsec.appexpert.api2.ProgressListener;

final class UploadProgressListener implements ProgressListener {

	final SendPictureTask	task;

	UploadProgressListener(final SendPictureTask task) {
		this.task = task;
	}

	@Override
	public final void onBytesWritten(final long bytesComplete) {
		task.bytesDone = bytesComplete;
		final int p = (int) ((bytesComplete / (float) task.totalBytes) * 100);
		task.postProgress(new Integer[] { p });
	}
}
