/*
 * Check-box listener that opens a second confirmation dialog when the box becomes checked. OK runs
 * MainMiuiConfirmListener and cancel runs MainMiuiIknowListener; both hold this listener so they
 * can reach the activity and the first dialog.
 */
package parsec.appexpert.activity;

import android.widget.CompoundButton;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;

final class MainMiuiDialogListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;
    final CustomDialog dialog;

    MainMiuiDialogListener(MainActivity mainActivity, CustomDialog customDialog) {
        this.activity = mainActivity;
        this.dialog = customDialog;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so the flag stored by the confirm button is not cleared here.
        if (isChecked) {
            CustomDialog mCustomDialog = new CustomDialog(this.activity);
            mCustomDialog.setMessageRes(R.string.miui_v5_dialog_confirm_content);
            mCustomDialog.setConfirmRes(R.string.ok, new MainMiuiConfirmListener(this));
            mCustomDialog.setCancelRes(R.string.cancel, new MainMiuiIknowListener(this));
            mCustomDialog.show();
        }
    }
}
