/*
 * Background task that makes the user leave a guild. onPreExecute shows a progress dialog.
 * doInBackground loads the stored account and calls quitGroup on the API client. onPostExecute
 * dismisses the dialog and either updates local state and finishes the card or shows a failure
 * toast. Errors from the API call are passed to setError rather than thrown.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.Intent;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;

public final class GuildQuitTask extends BaseTask {
	private Context context;
	private ChatRoom guild;

	final GuildCardActivity activity;
	
	public GuildQuitTask(GuildCardActivity act, Context paramContext,
			ChatRoom paramChatRoom) {
		activity = act;
		this.context = paramContext;
		this.guild = paramChatRoom;
	}

	private ChatRoom doQuit() {
		try {
			ApiClient2 client = ApiClient2.getInstance(context);
			ChatRoom room = guild;
			AccountStorage.loadAccount();
			client.quitGroup(room);
		} catch (Exception e) {
			e.printStackTrace();
			super.setError(e);
		}
		// This always returns null; onPostExecute decides the outcome from succeeded, not from
		// this result.
		return null;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return doQuit();
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
		if (this.succeeded) {
			// After quitting, the local guild is marked with isJoin 0 and ChatActivity's static
			// session is cleared before the card closes.
			guild.isJoin = 0;
			showToast(
					this.activity.getApplicationContext(),
					R.string.guild_quit_succeed);
			new Intent(context, ChatActivity.class).putExtra(
					"EXTRA_OBJECT", guild);
			ChatActivity.chatSession = null;
			activity.finish();
		} else {
			dismissDialog();
			showToast(
					this.activity.getApplicationContext(),
					R.string.guild_quit_failed);
		}
	}

	@Override
	protected void onPreExecute() {
		showDialog(context, R.string.guild_quit_joining);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task only dismisses the dialog, so no toast is shown and the card stays
		// open.
		dismissDialog();
	}
}
