package parsec.appexpert.activity;

import android.view.View;

final class ProfileActionListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileActionListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  /**
   * Delegates to the static saveProfile for this activity.
   */
  public final void onClick(View view) {
    ProfileActivity.saveProfile(activity);
  }
}
