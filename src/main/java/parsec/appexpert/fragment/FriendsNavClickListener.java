/*
 * Handles the friends header navigation click, but does nothing, not even the analytics event,
 * while fragment.activity is null; otherwise it logs the event and calls c() on a MenuActivity
 * host.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class FriendsNavClickListener implements View.OnClickListener {

	final MenuFriendsFragment fragment;

	FriendsNavClickListener(MenuFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.activity != null) {
			AnalyticsUtils.onEvent(fragment.activity, "FriendFragment_Click_header_navigation");
			if (fragment.activity instanceof MenuActivity) {
				((MenuActivity) fragment.activity).c();
			}
		}
	}
}
