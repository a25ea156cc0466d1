package parsec.appexpert.task;

import android.view.View;

import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AppUtils;

/**
 * Confirm button. It saves the dialog's checkbox state as the NOROOT flag and releases the waiting
 * task.
 */
final class ScreenshotConfirmClickListener implements View.OnClickListener {
    final ScreenshotTask task;
    final CustomDialog dialog;
    
    ScreenshotConfirmClickListener(ScreenshotTask task, CustomDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.setShotFlag(task.context, "NOROOT", dialog.isChecked());
        task.waitingForDialog = false;
    }
}
