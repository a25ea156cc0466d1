/*
 * Relays upload byte counts to SendMediaTask as a whole percentage; for example, 512 of 2048 bytes
 * gives 25. The cast to int drops any fraction.
 */
package parsec.appexpert;

import parsec.appexpert.api2.ProgressListener;

final class UploadProgressListener implements ProgressListener {
    final SendMediaTask task;

    UploadProgressListener(SendMediaTask sendMediaTask) {
        this.task = sendMediaTask;
    }

    @Override
    public final void onBytesWritten(long bytesWritten) {
        this.task.bytesSent = bytesWritten;
        this.task.postProgress(new Integer[]{Integer.valueOf((int) ((((float) bytesWritten) / ((float) this.task.totalBytes)) * ((float) 100)))});
    }
}
