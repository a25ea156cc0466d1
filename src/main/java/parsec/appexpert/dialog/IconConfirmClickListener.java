/*
 * Confirm-button handler for IconChooseDialog: dismisses the dialog first, then runs its confirm
 * listener, if set, with the clicked view.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class IconConfirmClickListener implements View.OnClickListener {
    final IconChooseDialog dialog;

    IconConfirmClickListener(IconChooseDialog dialog_) {
        dialog = dialog_;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.confirmListener != null)
            dialog.confirmListener.onClick(v);
    }
}
