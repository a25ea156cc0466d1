/*
 * Sends a Weibo add request for the row whose tip button was tapped. For a logged-in user it runs
 * an AccountLoginTask with the button's tag and "1" as parameters and reports through a
 * WeiboActionCallback in add mode. A user who is not logged in gets the login prompt instead.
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
import parsec.appexpert.utils.AppUtils;

final class WeiboAddClickListener implements View.OnClickListener {
	final WeiboFriendsAdapter adapter;
	final TextView            button;

	WeiboAddClickListener(WeiboFriendsAdapter adapter,
			TextView button) {
		this.adapter = adapter;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.logDebugMessage("", "weiboAdd-OnclickListener");
		AnalyticsUtils.onEvent(adapter.activity,
				"WeiboFriend_Click_butn_add");
		if (AccountStorage.isLoggedIn()) {
			// The tag is the uid or accountId that WeiboFriendsAdapter.getView set on the button;
			// with no tag, no request is sent.
			if (button.getTag() != null) {
				Object[] params = new Object[2];
				params[0] = button.getTag();
				params[1] = "1";
				TaskExecutor
						.execute(new AccountLoginTask(adapter.activity.getApplicationContext(),
								new WeiboActionCallback(adapter.activity,
										adapter.activity
												.getApplicationContext(), "add")),
								params);
			}
		} else
			ActivityLauncher.promptLogin((Context) adapter.activity);
	}
}
