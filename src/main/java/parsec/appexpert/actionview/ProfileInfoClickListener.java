/*
 * When the toTortavio button is tapped, opens the linked user's page through
 * ActivityLauncher.openTortavioUser, using the application context and the cbUid from the
 * profile's tortavio data.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.ActivityLauncher;

final class ProfileInfoClickListener implements android.view.View.OnClickListener
{

    final ProfileView profile;
    final UserProfile info;

    ProfileInfoClickListener(ProfileView profileview, UserProfile userprofile)
    {
        super();
        profile = profileview;
        info = userprofile;
    }
    public final void onClick(View view)
    {
    	 // An empty or null cbUid makes the tap do nothing.
    	 if (!TextUtils.isEmpty(info.cbUid))
         {
             Context context = GlobalApplication.instance;
             ActivityLauncher.openTortavioUser(context, info.cbUid);
         }
    }
}
