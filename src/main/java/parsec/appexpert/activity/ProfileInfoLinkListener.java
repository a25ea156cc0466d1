package parsec.appexpert.activity;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.model.UserProfile;

final class ProfileInfoLinkListener implements android.view.View.OnClickListener {
  final ProfileActivity activity;
  final UserProfile info;
  
  ProfileInfoLinkListener(ProfileActivity profileactivity, UserProfile userprofile) {
    super();
    activity = profileactivity;
    info = userprofile;
  }

  public final void onClick(View view) {
    // A null or empty Tortavio user id does nothing. Otherwise the id is passed to the activity's
    // confirmOpenTortavioUser.
    if(!TextUtils.isEmpty(info.cbUid)) {
      activity.confirmOpenTortavioUser(info.cbUid);
    }
  }
}
