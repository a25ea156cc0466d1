/*
 * Click handler for the custom background. It logs an event and marks customBackground as
 * selected. When that view's tag is non-empty, it stores the tag as backgroundName and shows the
 * background: from the saved account's custom image file if one is set, otherwise through
 * loadBackground with that name.
 */
package parsec.appexpert.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class ProfileCustomBackgroundListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  ProfileCustomBackgroundListener(ProfileActivity profileactivity) {
    super();
    activity = profileactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "Profile_Click_custom_background");
    ProfileActivity.selectBackground(activity, activity.customBackground);
    // The tag must be non-null for toString. With an empty tag nothing else changes, not even the
    // shown background, unlike the preset listeners.
    if(!TextUtils.isEmpty(activity.customBackground.getTag().toString())) {
      activity.backgroundName = activity.customBackground.getTag().toString();
      if(AccountStorage.loadAccount() != null && !TextUtils.isEmpty(AccountStorage.loadAccount().customImgPath)) {
        activity.findViewById(R.id.Profilebackground).setBackgroundDrawable(Drawable.createFromPath(AccountStorage.loadAccount().customImgPath));
      } else {
        activity.loadBackground(activity.backgroundName);
      }
    }
  }
}
