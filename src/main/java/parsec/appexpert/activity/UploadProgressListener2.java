/*
 * Turns each written byte count into a whole percentage for PictureUploadTask, storing the count
 * and publishing the value. Example: 512 of 2048 bytes gives 25.
 */
package parsec.appexpert.activity;

import parsec.appexpert.api2.ProgressListener;

final class UploadProgressListener2 implements ProgressListener {
    final PictureUploadTask task;

    UploadProgressListener2(PictureUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onBytesWritten(long paramLong) {
        task.transferred = paramLong;
        int i = (int) ((float) paramLong / task.totalBytes * 100L);
        task.reportProgress(new Integer[]{i});
    }
}
