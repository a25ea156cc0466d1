/*
 * Handles a tap on a row's add button in the friend request list. It logs an analytics event. If
 * someone is logged in, it sends a friend request for the account id stored in the button's tag;
 * otherwise it asks the user to log in.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.task.AccountLoginTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class AddFriendClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final TextView button;

    AddFriendClickListener(FriendRequestAdapter adapter, TextView button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onClick(View p1) {
        AnalyticsUtils.onEvent(adapter.activity, "RequestFriend_Click_butn_add");
        if (AccountStorage.isLoggedIn()) {
            if (button.getTag() != null) {
                // The tag holds the accountId set in FriendRequestAdapter.getView; a row without
                // one has no tag, so the tap stops after the analytics event. The results go to
                // AddFriendTaskListener, which is built on the same adapter.
                TaskExecutor.execute(new AccountLoginTask(adapter.activity.getApplicationContext(), new AddFriendTaskListener(adapter, adapter.activity.getApplicationContext())), new Object[]{button.getTag(), "1"});
            }
        } else {
            ActivityLauncher.promptLogin((Context) adapter.activity);
        }
    }
}
