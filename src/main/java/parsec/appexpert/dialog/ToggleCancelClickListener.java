/*
 * Cancel-button handler for ToggleChooseDialog: dismisses the dialog first, then runs its cancel
 * listener, if set, with the clicked view.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class ToggleCancelClickListener implements View.OnClickListener {
    final ToggleChooseDialog dialog;

    ToggleCancelClickListener(ToggleChooseDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null)
            dialog.cancelListener.onClick(v);
    }
}
