/*
 * Handles the delete-friend button. It logs an event and closes the profile. If logged in, it asks
 * for confirmation with action "2"; otherwise it prompts for login.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class DeleteFriendClickListener implements android.view.View.OnClickListener
{

    final ProfileView profile;

    DeleteFriendClickListener(ProfileView profileview)
    {
        super();
        profile = profileview;
    }

    public final void onClick(View view)
    {
        AnalyticsUtils.onEvent(profile.getContext(), "Profile_Click_delete_friend");
        profile.dismiss();
        if (AccountStorage.isLoggedIn())
        {
            // "2" is non-empty, so the dialog shows the friend-delete prompt and its confirm sends
            // the delete request.
            profile.showDeleteDialog("2");
        } else
        {
            ActivityLauncher.promptLogin(profile.getContext());
        }
    }
}
