package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.R;

/**
 * Cancel handler of the confirmation dialog.
 */
final class MainMiuiIknowListener implements View.OnClickListener {
    final MainMiuiDialogListener parentListener;

    MainMiuiIknowListener(MainMiuiDialogListener mainMiuiDialogListener) {
        this.parentListener = mainMiuiDialogListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only shows the "I know" check box on the original dialog; nothing is stored or dismissed.
        this.parentListener.dialog.setCheckBoxTextRes(R.string.miui_v5_dialog_iknow);
    }
}
