/*
 * Confirm-button handler for CustomDialog: dismisses the dialog first, then runs the caller's
 * confirm listener, if one is set, with the clicked view.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class CustomConfirmClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomConfirmClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.confirmListener != null)
            dialog.confirmListener.onClick(v);
    }
}
