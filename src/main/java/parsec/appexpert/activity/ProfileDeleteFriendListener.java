/*
 * Click handler that logs an analytics event and then opens the activity's delete dialog with
 * message "2" for a logged-in user; otherwise it prompts for login.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileDeleteFriendListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileDeleteFriendListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    // Logging comes before the login check, so the click is recorded even when the login prompt is
    // shown.
    AnalyticsUtils.onEvent(activity, "Profile_Click_delete_friend");
    if(AccountStorage.isLoggedIn()) {
      activity.showDeleteDialog("2");
    } else {
      ActivityLauncher.promptLogin((Context) activity);
    }
  }
}
