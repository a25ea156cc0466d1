/*
 * Confirm-button handler for ToggleChooseDialog: dismisses the dialog first, then runs its confirm
 * listener, if set, with the clicked view.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class ToggleConfirmClickListener implements View.OnClickListener {
    final ToggleChooseDialog dialog;

    ToggleConfirmClickListener(ToggleChooseDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.confirmListener != null)
            dialog.confirmListener.onClick(v);
    }
}
