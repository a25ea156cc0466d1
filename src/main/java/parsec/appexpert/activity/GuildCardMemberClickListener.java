/*
 * All-members click on the guild card. It logs GuildCard_Click_all_member, then calls
 * ActivityLauncher.openMembers with 1, null and the card's guild, the same arguments the invite
 * button uses.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildCardMemberClickListener implements View.OnClickListener {
	final GuildCardActivity activity;

	GuildCardMemberClickListener(GuildCardActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GuildCard_Click_all_member");
		ActivityLauncher.openMembers(activity,1,null,activity.guild);
	}
}
