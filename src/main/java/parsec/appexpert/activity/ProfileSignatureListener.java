/*
 * Click handler for the signature view that only logs an analytics event and takes no other
 * action.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileSignatureListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileSignatureListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "Profile_Click_signature");
  }
}
