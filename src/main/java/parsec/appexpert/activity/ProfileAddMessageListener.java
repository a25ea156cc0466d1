/*
 * Click handler that logs an analytics event and then opens the activity's delete dialog with a
 * null message for a logged-in user; a logged-out user is prompted to log in.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileAddMessageListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileAddMessageListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    // The event is logged before the login check, so it is recorded on both paths.
    AnalyticsUtils.onEvent(activity, "Profile_Click_add_msg");
    if(AccountStorage.isLoggedIn()) {
      activity.showDeleteDialog(null);
    } else {
      ActivityLauncher.promptLogin((Context) activity);
    }
  }
}
