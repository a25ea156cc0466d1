/*
 * Background task that calls removeGroup on the API client for the given guild. A progress dialog
 * is shown before the call. Afterwards the dialog is dismissed, the outcome is toasted, and only
 * on success is the card activity finished. API errors are passed to setError instead of being
 * thrown.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.ChatRoom;

public final class GuildRemoveMemberTask extends BaseTask {
	private Context context;
	private ChatRoom guild;
	
	final GuildCardActivity activity;

	public GuildRemoveMemberTask(GuildCardActivity act, Context paramContext,
			ChatRoom paramChatRoom) {
		this.activity = act;
		this.context = paramContext;
		this.guild = paramChatRoom;
	}

	private ChatRoom doRemove() {
		try {
			ApiClient2 client = ApiClient2.getInstance(context);
			client.removeGroup(guild);
		} catch (Exception e) {
			e.printStackTrace();
			super.setError(e);
		}
		// This always returns null; onPostExecute reads the outcome from succeeded.
		return null;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return doRemove();
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
		if (this.succeeded) {
			showToast(
					this.activity.getApplicationContext(),
					R.string.guild_remove_succeed);
			activity.finish();
		} else {
			showToast(
					this.activity.getApplicationContext(),
					R.string.guild_remove_failed);
		}
	}

	@Override
	protected void onPreExecute() {
		showDialog(context, R.string.guild_remove_joining);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task only dismisses the dialog, so no toast is shown and the card stays
		// open.
		dismissDialog();
	}

}
