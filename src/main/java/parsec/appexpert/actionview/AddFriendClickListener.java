/*
 * Handles the profile header's right button and logs an analytics event on each tap. If the loaded
 * profile already marks the user as a friend, it opens a chat panel. Otherwise it sends an add
 * request with action "1" and passes the result to AddFriendCallback. An empty friend field does
 * nothing, and ProfileLoadCallback hides the button in that case.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.task.AccountLoginTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;

final class AddFriendClickListener implements android.view.View.OnClickListener
{

    final ProfileView profile;

    AddFriendClickListener(ProfileView profileview)
    {
        super();
        profile = profileview;
    }

    public final void onClick(View view)
    {
        AnalyticsUtils.onEvent(profile.getContext(), "Profile_Click_add_friend");
        if (!TextUtils.isEmpty(profile.profile.friend))
        {
            // "1" means already a friend, so this opens a chat instead of sending a request.
            // bindXmpp runs before fromProfile is set and before present.
            if (profile.profile.friend.equals(String.valueOf(1)))
            {
                ChatActionView chatactionview = new ChatActionView(GlobalApplication.instance, null);
                chatactionview.hideMore();
                chatactionview.setSource(profile.profile, ChatPanelMode.normal);
                chatactionview.createView(false, null, null);
                chatactionview.bindXmpp();
                chatactionview.fromProfile = true;
                chatactionview.present();
            } else
            if (!TextUtils.isEmpty(profile.userId))
            {
                // The array carries the target id and the code "1". The callback gets the same
                // code, which makes it use the add messages.
                TaskExecutor.execute(new AccountLoginTask(profile.getContext(), new AddFriendCallback(profile, profile.getContext(), "1")), new String[] {
                    profile.userId, "1"
                });
                return;
            }
        }
    }
}
