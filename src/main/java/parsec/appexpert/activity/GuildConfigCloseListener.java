/*
 * Push toggle in the guild chat side bar. It logs GuildChatsidebar_Click_close_push against the
 * fragment's activity, then calls the fragment's togglePush.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildConfigCloseListener implements View.OnClickListener {
	final GuildConfigFragment fragment;

	GuildConfigCloseListener(GuildConfigFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(this.fragment.getActivity(),
				"GuildChatsidebar_Click_close_push");
		this.fragment.togglePush();
	}
}
