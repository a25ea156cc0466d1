package parsec.appexpert.task;

import android.content.DialogInterface;

/**
 * Dismissing the dialog by back or an outside touch counts as cancelling, the same as the cancel
 * button.
 */
final class ScreenshotCancelListener implements DialogInterface.OnCancelListener {
    final ScreenshotTask task;
    
    ScreenshotCancelListener(ScreenshotTask task) {
        this.task = task;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        task.waitingForDialog = false;
        task.cancelled = true;
    }
}
