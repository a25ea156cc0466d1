/*
 * Opens the chat screen for one guild when a view is tapped: it logs an analytics event, clears
 * the static ChatActivity.chatSession, and starts ChatActivity with the guild put under the
 * "EXTRA_OBJECT" extra.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AnalyticsUtils;

final class ChatGuildClickListener implements android.view.View.OnClickListener {

	final ChatRoom guild;
	final MenuGuildFragment fragment;

	ChatGuildClickListener(MenuGuildFragment owner, ChatRoom guild) {
		fragment = owner;
		this.guild = guild;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "GuildFragment_Click_Create_guild");
		Intent intent = new Intent(fragment.activity, ChatActivity.class);
		intent.putExtra("EXTRA_OBJECT", guild);
		ChatActivity.chatSession = null;
		fragment.startActivity(intent);
	}

}
