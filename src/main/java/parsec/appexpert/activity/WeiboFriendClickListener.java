package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.login.WeiboLogin;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class WeiboFriendClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	WeiboFriendClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(activity, "FindFriend_Click_butn_weibo_friend");
		// The friend list opens if a Weibo session exists or the stored account is bound to Weibo
		// (isBindWeibo 1).
		// Otherwise startThirdPartyLogin runs.
		if ((!WeiboLogin.isWeiboLoggedIn())
				&& (AccountStorage.loadAccount().isBindWeibo != 1)) {
			FindFriendActivity.startThirdPartyLogin(activity);
		} else{
			ActivityLauncher.openWeiboFriends(activity);
		}
	}
}
