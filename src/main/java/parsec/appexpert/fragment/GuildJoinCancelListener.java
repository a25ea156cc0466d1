/*
 * Cancel handler for the guild join dialog that only records an analytics event and makes no other
 * change.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildJoinCancelListener implements View.OnClickListener {
	final AppGuildFragment fragment;

	GuildJoinCancelListener(AppGuildFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.getActivity(), "AppGuildFragment_JoindDialog_click_cancel");
	}
}
