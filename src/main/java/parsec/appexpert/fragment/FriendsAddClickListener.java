/*
 * Handles the friends header add button: nothing happens while fragment.activity is null;
 * otherwise it logs an analytics event and opens friend search when logged in, or prompts login
 * when not.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class FriendsAddClickListener implements View.OnClickListener {

	final MenuFriendsFragment fragment;

	FriendsAddClickListener(MenuFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.activity != null) {
			AnalyticsUtils.onEvent(fragment.activity, "FriendFragment_Click_header_add");
			if (AccountStorage.isLoggedIn()) {
				ActivityLauncher.openFindFriend(fragment.activity);
			} else {
				ActivityLauncher.promptLogin((Context) fragment.activity);
			}
		}
	}
}
