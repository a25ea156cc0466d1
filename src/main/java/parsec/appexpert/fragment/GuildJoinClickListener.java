/*
 * Confirm handler for the guild join dialog: logs an analytics event and submits a new
 * GuildJoinTask with the stored fragment, context and guild to TaskExecutor, so each click starts
 * its own join request.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildJoinClickListener implements View.OnClickListener {
	final AppGuildFragment fragment;
	final Context context;
	final ChatRoom guild;

	GuildJoinClickListener(AppGuildFragment fragment, Context context, ChatRoom guild) {
		this.fragment = fragment;
		this.context = context;
		this.guild = guild;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.getActivity(), "AppGuildFragment_JoindDialog_click_Ok");
		TaskExecutor.execute(new GuildJoinTask(fragment, context, guild));
	}
}
