package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class FindFriendAddClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	FindFriendAddClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(this.activity,
				"FindFriend_Click_butn_add_friend");
		// Users who are not logged in get the login prompt. Otherwise searchFriend runs only when
		// checkInput returns true.
		if (!AccountStorage.isLoggedIn()) {
			ActivityLauncher.promptLogin((Context) this.activity);
		} else if (FindFriendActivity.checkInput(this.activity)) {
			FindFriendActivity.searchFriend(this.activity);
		}
	}
}
