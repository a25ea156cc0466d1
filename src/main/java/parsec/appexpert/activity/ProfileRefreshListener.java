package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class ProfileRefreshListener implements View.OnClickListener {
  final ProfileActivity activity;
 final String userId;

 ProfileRefreshListener(ProfileActivity activity2, String s) {
   super();
   activity = activity2;
   userId = s;
 }

  /**
   * Opens the user screen and finishes this one. Then it closes the board and members screens
   * whose instances exist.
   */
  public final void onClick(View view) {
    ActivityLauncher.openTortavioUser(activity, userId);
    activity.finish();
    if (TortavioBoardActivity.instance != null) {
      TortavioBoardActivity.instance.close();
    }
    if (TortavioMembersActivity.instance != null) {
      TortavioMembersActivity.instance.close();
    }
  }
}
