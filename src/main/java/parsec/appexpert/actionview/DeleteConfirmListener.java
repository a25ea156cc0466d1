/*
 * Runs the confirm action of the dialog built by showDeleteDialog and branches on the same
 * argument. A non-empty value sends a friend delete with action "2" through AccountLoginTask and
 * AddFriendCallback. A null or empty value starts DeleteMessagesTask for the loaded profile.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.task.AccountLoginTask;
import parsec.appexpert.task.TaskExecutor;

final class DeleteConfirmListener implements android.view.View.OnClickListener
{

    final ProfileView profile;
    final CustomDialog dialog;
    final String userId;

    DeleteConfirmListener(ProfileView profileview, CustomDialog customdialog, String s)
    {
        super();
        profile = profileview;
        dialog = customdialog;
        userId = s;
    }

    public final void onClick(View view)
    {
        // The dialog is hidden in every case, including when nothing is sent below.
        dialog.hide();
        if (!TextUtils.isEmpty(userId))
        {
            // The profile's own user id must also be set. If it is empty, the dialog just closes
            // and no request is sent.
            if (!TextUtils.isEmpty(profile.userId))
            {
                TaskExecutor.execute(new AccountLoginTask(profile.getContext(), new AddFriendCallback(profile, profile.getContext(), "2")), new String[] {
                    profile.userId, "2"
                });
            }
        } else
        {
            TaskExecutor.execute(new DeleteMessagesTask(profile, profile.getContext(), profile.profile));
        }
    }
}
