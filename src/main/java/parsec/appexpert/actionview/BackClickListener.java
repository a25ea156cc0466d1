/*
 * Logs an analytics event and then closes the profile view when the header back button is tapped.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class BackClickListener implements android.view.View.OnClickListener
{

    final ProfileView profile;

    BackClickListener(ProfileView profileview)
    {
        super();
        profile = profileview;
    }

    public final void onClick(View view)
    {
        AnalyticsUtils.onEvent(profile.getContext(), "Profile_Click_back");
        profile.dismiss();
    }
}
