/*
 * Turns bytes written into a percent of task.totalBytes and publishes it through the task, e.g.
 * 300 of 1200 bytes gives 25.
 */
package parsec.appexpert.actionview;

import parsec.appexpert.api2.ProgressListener;

final class UploadProgressListener implements ProgressListener {
  final MediaUploadTask task;
  
  UploadProgressListener(MediaUploadTask parent){
    task = parent;
  }
  
  @Override
  public final void onBytesWritten(long downloadBytes) {  
    task.downloadedBytes = downloadBytes;
    task.updateProgress(new Integer[] { 
        Integer.valueOf((int)((float)downloadBytes / (float)task.totalBytes * 100F))
    });
  }
}
