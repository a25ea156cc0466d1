/*
 * Click handler for the second preset background. It logs an event, marks userBg2View as selected,
 * saves that view's non-empty tag as backgroundName, and shows userbg_2 on the profile background.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileBackground2Listener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileBackground2Listener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "Profile_Click_background_userbg2");
    ProfileActivity.selectBackground(activity, activity.userBg2View);
    // The tag must be non-null for toString. An empty tag keeps the previous backgroundName even
    // though the shown drawable switches to userbg_2.
    if(!TextUtils.isEmpty(activity.userBg2View.getTag().toString())) {
      activity.backgroundName = activity.userBg2View.getTag().toString();
    }
    activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_2);
  }
}
