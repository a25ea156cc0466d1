/*
 * Cancel-button handler for IconChooseDialog: dismisses the dialog first, then runs its cancel
 * listener, if set, with the clicked view.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class IconCancelClickListener implements View.OnClickListener {
    final IconChooseDialog dialog;

    IconCancelClickListener(IconChooseDialog dialog_) {
        dialog = dialog_;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null)
            dialog.cancelListener.onClick(v);
    }
}
