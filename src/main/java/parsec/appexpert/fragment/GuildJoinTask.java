/*
 * Joins one guild through ApiClient2.joinGroup while a progress dialog is shown, from onPreExecute
 * until completion or cancel. doInBackground always returns null; the outcome comes from
 * succeeded, and exceptions are passed to setError.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.content.Intent;

import parsec.appexpert.R;
import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;

public final class GuildJoinTask extends BaseTask {
	final AppGuildFragment fragment;

	private Context context;
	private ChatRoom guild;

	public GuildJoinTask(AppGuildFragment fragment, Context context, ChatRoom guild) {
		this.fragment = fragment;
		this.context = context;
		this.guild = guild;
	}

	private ChatRoom joinGuild() {
		try {
			ApiClient2.getInstance(this.context).joinGroup(this.guild);
		} catch (Exception e) {
			e.printStackTrace();
			setError(e);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return joinGuild();
	}

	@Override
	protected final void onCancelled() {
		dismissDialog();
	}

	@Override
	protected final void onPostExecute(Object result) {
		dismissDialog();
		if (succeeded) {
			// Marks this ChatRoom object as joined, the same isJoin value GuildItemClickListener2
			// checks before opening chat directly.
			this.guild.isJoin = 1;
			showToast(this.context, R.string.guild_join_succeed);
			Intent intent = new Intent(this.context, ChatActivity.class);
			intent.putExtra("EXTRA_OBJECT", this.guild);
			// chatSession is reset before the launch, matching GuildItemClickListener2.
			ChatActivity.chatSession = null;
			this.context.startActivity(intent);
		} else {
			dismissDialog();
			showToast(this.context, R.string.guild_join_failed);
		}
	}

	@Override
	protected final void onPreExecute() {
		showDialog(this.context, R.string.guild_join_joining);

	}

}
