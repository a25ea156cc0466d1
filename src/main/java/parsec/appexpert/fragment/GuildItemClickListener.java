/*
 * Decides what tapping a guild row does. Without a login it only prompts to log in. With one, it
 * opens ChatActivity for the guild. The exception is a guild whose member count is "1" and whose
 * id is not yet in the process-wide GlobalApplication.promptedGuildIds map: that tap shows the
 * fragment's add-succeeded dialog instead and records the id, so the dialog appears once per guild
 * id.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildItemClickListener implements android.view.View.OnClickListener {
	final ChatRoom guild;
	final GuildListAdapter adapter;

	GuildItemClickListener(GuildListAdapter owner, ChatRoom guild) {
		adapter = owner;
		this.guild = guild;
	}

	//组消息点击 事件配置
	@Override
	public final void onClick(View v) {
		if (AccountStorage.isLoggedIn()) {
			// A guild whose member count string is exactly "1" is handled apart: the first tap
			// shows the invite-now-or-later dialog, later taps open chat.
			if (guild.memberNum.equals(String.valueOf(1))) {
				// The map starts out null, and a null map is treated the same as an id not yet
				// seen.
				if (GlobalApplication.promptedGuildIds == null || !GlobalApplication.promptedGuildIds.containsKey(guild.id)) {
					MenuGuildFragment.showAddSucceedDialog(adapter.fragment, guild);
					// The map is created on the first prompt; both branches store the id as key
					// and value, and this class only ever checks the key.
					if (GlobalApplication.promptedGuildIds == null) {
						GlobalApplication.promptedGuildIds = new HashMap<>();
						GlobalApplication.promptedGuildIds.put(guild.id, guild.id);
					} else {
						GlobalApplication.promptedGuildIds.put(guild.id, guild.id);
					}
					AccountStorage.clearGuildIds();
					AccountStorage.saveGuildIds();
				} else {
					//点击一组消息 跳入
					AnalyticsUtils.onEvent(adapter.fragment.activity, "GuildFragment_Click_Create_guild");
					Intent intent = new Intent(adapter.fragment.activity, ChatActivity.class);
					intent.putExtra("EXTRA_OBJECT", guild);
					ChatActivity.chatSession = null;
					adapter.fragment.startActivity(intent);
				}
			} else {
				//点击一组消息 跳入
				AnalyticsUtils.onEvent(adapter.fragment.activity, "GuildFragment_Click_Create_guild");
				Intent intent = new Intent(adapter.fragment.activity, ChatActivity.class);
				intent.putExtra("EXTRA_OBJECT", guild);
				ChatActivity.chatSession = null;
				adapter.fragment.startActivity(intent);
			}
		} else {
			//如果没有登录，提示登录
			ActivityLauncher.promptLogin(adapter.fragment.activity);
		}
	}

}
