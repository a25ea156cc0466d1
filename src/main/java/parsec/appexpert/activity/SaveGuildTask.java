/*
 * Saves a guild through the API in the background while a progress dialog is shown. onPreExecute
 * shows the dialog and doInBackground calls saveGroup. onPostExecute dismisses the dialog, passes
 * the guild to the activity's done on success and shows a result toast; onCancelled only dismisses
 * the dialog.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.R;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;

public final class SaveGuildTask extends BaseTask {

	final GuildAddActivity	activity;
	private Context			context;
	private ChatRoom		guild;

	public SaveGuildTask(final GuildAddActivity activity, final Context context,
			final ChatRoom g) {
		this.activity = activity;
		this.context = context;
		guild = g;
	}

	private ChatRoom saveGuild() {
		ChatRoom result = null;
		try {
			ApiClient2.getInstance(context).saveGroup(guild);
		} catch (final Exception ex) {
			ex.printStackTrace();
			setError(ex);
		}
		return result;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return saveGuild();
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	@Override
	protected void onPostExecute(final Object obj) {
		dismissDialog();
		if (succeeded) {
			activity.done(guild);

			// A null guild on the activity means a new guild is being added, so add messages are
			// shown; otherwise edit messages are shown.
			if (activity.guild == null) {
				showToast(activity.getApplicationContext(), R.string.guild_add_succeed);
			} else {
				showToast(activity.getApplicationContext(), R.string.guild_edit_succeed);
			}
		} else {
			if (activity.guild == null) {
				showToast(activity.getApplicationContext(), R.string.guild_add_failed);
			} else {
				showToast(activity.getApplicationContext(), R.string.guild_edit_failed);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		showDialog(activity, R.string.guild_add_adding);
	}
}
