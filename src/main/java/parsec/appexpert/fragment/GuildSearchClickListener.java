/*
 * Logs a header-search event and opens GuildSearchActivity for a result under request code 208, so
 * the outcome reaches the guild fragment's onActivityResult with that code.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.GuildSearchActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildSearchClickListener implements android.view.View.OnClickListener {

	final MenuGuildFragment fragment;

	GuildSearchClickListener(MenuGuildFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "GuildFragment_Click_header_search");
		Intent intent = new Intent(fragment.activity, GuildSearchActivity.class);
		fragment.startActivityForResult(intent, 208);
	}

}
