/*
 * Handles the walkthrough header's navigation button: it logs an analytics event and, only when
 * the host activity is a MenuActivity, calls its c(); any other host gets just the event.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class WalkNavClickListener implements android.view.View.OnClickListener {

	final MenuWalkFragment fragment;

	WalkNavClickListener(MenuWalkFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "WalkFragment_Click_header_navigation");
		if (fragment.activity instanceof MenuActivity) {
			((MenuActivity) fragment.activity).c();
		}
	}

}
