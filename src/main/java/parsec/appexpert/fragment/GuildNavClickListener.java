/*
 * Handles the guild header's navigation button: it logs an analytics event and, only when the
 * hosting activity is a MenuActivity, calls its c(); any other host gets just the event.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildNavClickListener implements android.view.View.OnClickListener {

	final MenuGuildFragment fragment;

	GuildNavClickListener(MenuGuildFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "GuildFragment_Click_header_navigation");
		if (fragment.activity instanceof MenuActivity) {
			((MenuActivity) fragment.activity).c();
		}
	}

}
