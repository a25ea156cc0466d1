/*
 * Backdrop handler for CustomDialog: a tap on the full-screen root view dismisses the dialog and
 * then runs its cancel listener, if any.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class CustomWindowClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomWindowClickListener(CustomDialog dialog_) {
        dialog = dialog_;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null)
            dialog.cancelListener.onClick(v);
    }
}
