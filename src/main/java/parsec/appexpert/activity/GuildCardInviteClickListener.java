/*
 * Invite button on the guild card. It calls ActivityLauncher.openMembers with the arguments 1 and
 * null and the card's guild.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class GuildCardInviteClickListener implements View.OnClickListener {
	final GuildCardActivity activity;

	GuildCardInviteClickListener(GuildCardActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openMembers(activity,1,null,activity.guild);
	}
}
