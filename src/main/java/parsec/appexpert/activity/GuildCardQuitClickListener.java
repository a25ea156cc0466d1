/*
 * Quit button on the guild card. Each click starts a new GuildQuitTask for the guild and context
 * captured at construction. That task shows a progress dialog, calls the quit API and closes the
 * card on success.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;

final class GuildCardQuitClickListener implements View.OnClickListener {
	final GuildCardActivity activity;
	final Context context;

	final ChatRoom guild;

	GuildCardQuitClickListener(GuildCardActivity act, Context paramContext,
			ChatRoom paramChatRoom) {
		this.activity = act;
		this.context = paramContext;
		this.guild = paramChatRoom;
	}

	@Override
	public void onClick(View v) {
		TaskExecutor.execute(new GuildQuitTask(activity,context, guild));
	}
}
