/*
 * Handles the game header navigation click by logging an event and calling c() on a MenuActivity
 * host; unlike FriendsNavClickListener, it does not check fragment.activity for null first.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class GameNavClickListener implements View.OnClickListener {
	final MenuGameFragment fragment;

	GameNavClickListener(MenuGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(this.fragment.activity, "MenuGameFragment_Click_header_navigation");
		if (this.fragment.activity instanceof MenuActivity) {
			((MenuActivity) this.fragment.activity).c();
		}
	}
}
