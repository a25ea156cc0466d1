/*
 * Click handler for the first preset background. It logs an event, marks userBg1View as selected,
 * copies that view's non-empty tag into backgroundName, and shows userbg_1 as the profile
 * background.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileBackground1Listener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileBackground1Listener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "Profile_Click_background_userbg1");
    ProfileActivity.selectBackground(activity, activity.userBg1View);
    // The tag must not be null, since toString is called on it. An empty tag leaves backgroundName
    // as it was, but the drawable below still changes.
    if(!TextUtils.isEmpty(activity.userBg1View.getTag().toString())) {
      activity.backgroundName = activity.userBg1View.getTag().toString();
    }
    activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_1);
  }
}
