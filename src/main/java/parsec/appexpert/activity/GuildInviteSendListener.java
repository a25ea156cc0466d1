/*
 * Send button on the invite screen. It logs GuildInvite_Click_butn_send_invite, then hands off to
 * the static GuildInviteActivity.sendInvite with the activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildInviteSendListener implements View.OnClickListener {
	final GuildInviteActivity activity;
	
	GuildInviteSendListener(GuildInviteActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GuildInvite_Click_butn_send_invite");
		GuildInviteActivity.sendInvite(activity);
	}
}
