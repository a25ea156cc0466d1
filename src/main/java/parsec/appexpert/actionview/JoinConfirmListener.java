/*
 * Handles the confirm button of the guild join dialog: it records an analytics event, then runs a
 * JoinGuildTask for the chosen guild with the guild view and context.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;

final class JoinConfirmListener implements View.OnClickListener {
	final GuildActionView owner;
	final Context context;
	final ChatRoom guild;

	JoinConfirmListener(GuildActionView owner, Context context,
			ChatRoom guild) {
		this.owner = owner;
		this.context = context;
		this.guild = guild;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils
				.onEvent(context, "ChatActionView_Click_dialog_ok");
		TaskExecutor.execute(new JoinGuildTask(owner, context, guild));
	}
}
