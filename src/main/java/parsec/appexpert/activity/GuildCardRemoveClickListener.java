/*
 * Remove button on the guild card. Each click starts a new GuildRemoveMemberTask with the context
 * and guild captured at construction. That task calls removeGroup and finishes the card on
 * success.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;

final class GuildCardRemoveClickListener implements View.OnClickListener {
	final GuildCardActivity activity;
	final Context context;
	final ChatRoom guild;

	GuildCardRemoveClickListener(GuildCardActivity act,
			Context paramContext, ChatRoom paramChatRoom) {
		this.activity = act;
		this.context = paramContext;
		this.guild = paramChatRoom;
	}

	@Override
	public void onClick(View v) {
		TaskExecutor.execute(new GuildRemoveMemberTask(activity, context,
				guild));
	}
}
