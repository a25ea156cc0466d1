package parsec.appexpert.activity;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.task.TaskExecutor;

final class ProfileConfirmDialogListener implements View.OnClickListener {
  final ProfileActivity activity;
  final CustomDialog dialog;
  final String message;
  
  ProfileConfirmDialogListener(ProfileActivity profileactivity, CustomDialog customdialog, String s) {
    super();
    activity = profileactivity;
    dialog = customdialog;
    message = s;
  }

  public final void onClick(View view) {
    // The dialog is hidden first. A non-empty message runs sendDeleteRequest with "2". A null or
    // empty one starts DeleteProfileTask on the profile info.
    dialog.hide();
    if(!TextUtils.isEmpty(message)) {
      ProfileActivity.sendDeleteRequest(activity, "2");
    } else {
      TaskExecutor.execute(new DeleteProfileTask(activity, activity.getApplicationContext(), activity.profileInfo));
    }
  }
}
