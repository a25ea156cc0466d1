/*
 * Back button on the invite screen. It logs GuildInvite_Click_butn_back and then finishes the
 * activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildInviteBackListener implements View.OnClickListener {
	final GuildInviteActivity activity;

	GuildInviteBackListener(GuildInviteActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GuildInvite_Click_butn_back");
		if (this != null)
			activity.finish();
	}
}
