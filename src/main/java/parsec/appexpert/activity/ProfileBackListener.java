package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileBackListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileBackListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "Profile_Click_back");
    // On one's own profile with changes, back goes to showUnsavedChangesDialog instead of
    // finishing.
    if ((activity.profileType.equals("myProfile")) && (activity.hasChanges())) {
      activity.showUnsavedChangesDialog();
    } else {
      activity.finish();
    }
  }
}
