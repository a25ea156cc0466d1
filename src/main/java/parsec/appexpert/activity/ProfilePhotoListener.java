/*
 * Click handler that opens the tips screen with the arguments true, 9 and an empty string array;
 * it logs no analytics event.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class ProfilePhotoListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfilePhotoListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    ActivityLauncher.openTips(activity, Boolean.valueOf(true), 9, new String[0]);
  }
}
