/*
 * Handles the delete-messages button. It logs an event and closes the profile. If an account is
 * logged in, it asks for confirmation through showDeleteDialog; otherwise it prompts for login.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class AddMessageClickListener implements android.view.View.OnClickListener
{

    final ProfileView profile;

    AddMessageClickListener(ProfileView profileview)
    {
        super();
        profile = profileview;
    }

    public final void onClick(View view)
    {
        AnalyticsUtils.onEvent(profile.getContext(), "Profile_Click_add_msg");
        profile.dismiss();
        if (AccountStorage.isLoggedIn())
        {
            // With a null argument, the dialog shows the message-delete prompt and its confirm
            // starts DeleteMessagesTask.
            profile.showDeleteDialog(null);
        } else
        {
            ActivityLauncher.promptLogin(profile.getContext());
        }
    }
}
