package parsec.appexpert.task;

import android.view.View;

/**
 * Cancel button. It releases the waiting task and marks it cancelled, so the task fails.
 */
final class ScreenshotCancelClickListener implements View.OnClickListener {
    final ScreenshotTask task;
    
    ScreenshotCancelClickListener(ScreenshotTask task) {
        this.task = task;
    }
    
    @Override
    public final void onClick(View v) {
        task.waitingForDialog = false;
        task.cancelled = true;
    }
}
