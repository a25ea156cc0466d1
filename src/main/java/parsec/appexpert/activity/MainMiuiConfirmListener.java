/*
 * Confirm-button handler for the MIUI dialog: it stores the MIUI_V5 shot flag as true, then
 * dismisses the parent listener's dialog.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AppUtils;

final class MainMiuiConfirmListener implements View.OnClickListener {
    final MainMiuiDialogListener parentListener;

    MainMiuiConfirmListener(MainMiuiDialogListener mainMiuiDialogListener) {
        this.parentListener = mainMiuiDialogListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AppUtils.setShotFlag(this.parentListener.activity, "MIUI_V5", true);
        // The flag is stored even when no dialog is held; only the dismiss needs one.
        if (this.parentListener.dialog != null) {
            this.parentListener.dialog.dismiss();
        }
    }
}
