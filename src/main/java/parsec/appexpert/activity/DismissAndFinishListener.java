/*
 * Closes the profile screen from a dialog button. It hides the given dialog first, then finishes
 * the profile activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.dialog.CustomDialog;

final class DismissAndFinishListener implements View.OnClickListener {
    final ProfileActivity activity;
    final CustomDialog dialog;

    DismissAndFinishListener(ProfileActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.hide();
        activity.finish();
    }
}
