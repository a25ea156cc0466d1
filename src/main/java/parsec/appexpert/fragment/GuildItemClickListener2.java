/*
 * Handles a click on a guild row: the analytics event is logged first, then it acts only while the
 * fragment is added. Logged-out users get the login prompt, joined guilds (isJoin == 1) open
 * ChatActivity with the ChatRoom as EXTRA_OBJECT, and other guilds go to
 * AppGuildFragment.showJoinDialog.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildItemClickListener2 implements View.OnClickListener {
	final GuildListAdapter2 adapter;
	final ChatRoom guild;

	GuildItemClickListener2(GuildListAdapter2 adapter, ChatRoom guild) {
		this.adapter = adapter;
		this.guild = guild;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(adapter.fragment.getActivity(), "AppGuildFragment_Click_guild");

		if (adapter.fragment.isAdded()) {
			if (AccountStorage.isLoggedIn()) {
				if (1 == guild.isJoin) {
					Intent intent = new Intent(adapter.fragment.getActivity(), ChatActivity.class);
					intent.putExtra("EXTRA_OBJECT", guild);
					// The static chatSession is cleared before each launch, as GuildJoinTask also
					// does on success.
					ChatActivity.chatSession = null;
					adapter.fragment.startActivity(intent);
				} else {
					AppGuildFragment.showJoinDialog(adapter.fragment, adapter.fragment.getActivity(), guild);
				}
			} else {
				ActivityLauncher.promptLogin((Context) adapter.fragment.getActivity());
			}
		}
	}
}
