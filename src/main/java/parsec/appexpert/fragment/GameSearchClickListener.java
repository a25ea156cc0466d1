/*
 * Opens GameSearchActivity from the game header's search button after logging an analytics event;
 * the intent carries no extras and is started through the fragment's own startActivity.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.GameSearchActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class GameSearchClickListener implements View.OnClickListener {
	final MenuGameFragment fragment;

	GameSearchClickListener(MenuGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(this.fragment.activity, "MenuGameFragment_Click_header_search");
		Intent intent = new Intent(this.fragment.activity, GameSearchActivity.class);
		this.fragment.startActivity(intent);
	}
}
