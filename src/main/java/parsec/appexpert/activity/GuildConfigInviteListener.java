/*
 * Invite entry in the guild config fragment. It calls ActivityLauncher.openGuildInvite with the
 * fragment's activity, a null second argument and the guild fixed at construction.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.ActivityLauncher;

final class GuildConfigInviteListener implements View.OnClickListener {

	final GuildConfigFragment fragment;
	final ChatRoom guild;

	GuildConfigInviteListener(GuildConfigFragment frag, ChatRoom chat_room) {
		this.fragment = frag;
		this.guild = chat_room;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openGuildInvite(this.fragment.getActivity(), null,
				this.guild);
	}
}
