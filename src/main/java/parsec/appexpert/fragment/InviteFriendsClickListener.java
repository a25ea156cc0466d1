/*
 * Tapping invite in the guild dialog logs an analytics event and hands the stored guild to
 * ActivityLauncher.openGuildInvite, with null as its second argument.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class InviteFriendsClickListener implements android.view.View.OnClickListener {

	final ChatRoom guild;
	final MenuGuildFragment fragment;

	InviteFriendsClickListener(MenuGuildFragment owner, ChatRoom guild) {
		fragment = owner;
		this.guild = guild;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "GuildFragment_Click_dialog_invite_friends");
		ActivityLauncher.openGuildInvite(fragment.activity, null, guild);
	}

}
