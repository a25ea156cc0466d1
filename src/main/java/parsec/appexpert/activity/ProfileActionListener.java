package parsec.appexpert.activity;

import android.view.View;

final class ProfileActionListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileActionListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  /**
   * Delegates to the static submitChanges for this activity.
   */
  public final void onClick(View view) {
    ProfileActivity.submitChanges(activity);
  }
}
