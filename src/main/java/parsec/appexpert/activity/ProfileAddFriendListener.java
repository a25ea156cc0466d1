package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileAddFriendListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileAddFriendListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  /**
   * Logs, then calls sendDeleteRequest with "1" (add). No login check is made here.
   */
  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "Profile_Click_add_friend");
    ProfileActivity.sendDeleteRequest(activity, "1");
  }
}
