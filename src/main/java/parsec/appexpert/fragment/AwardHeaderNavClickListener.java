/*
 * Handles the award fragment's header navigation click by logging an analytics event, then calling
 * c() on the host activity only when that activity is a MenuActivity.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class AwardHeaderNavClickListener implements View.OnClickListener {

	final MenuAwardFragment fragment;

	AwardHeaderNavClickListener(MenuAwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "MenuAward_Click_header_navigation");
		if (fragment.activity instanceof MenuActivity) {
			((MenuActivity) fragment.activity).c();
		}
	}
}
