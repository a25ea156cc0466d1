/*
 * Click handler for a dialog button that only hides the CustomDialog it was built with and does
 * nothing to the activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.dialog.CustomDialog;

final class ProfileDialogDismissListener implements View.OnClickListener {
  final ProfileActivity activity;
  final CustomDialog dialog;
  
  ProfileDialogDismissListener(ProfileActivity profileactivity, CustomDialog customdialog) {
    super();
    activity = profileactivity;
    dialog = customdialog;
  }

  public final void onClick(View view) {
    dialog.hide();
  }
}
