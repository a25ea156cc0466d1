/*
 * Message handler for the guild add screen. A message whose what is 1 clears the application's
 * main handler and then calls the activity's save; other messages are ignored.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.GlobalApplication;

final class GuildAddHandler extends Handler {

	final GuildAddActivity	activity;

	GuildAddHandler(final GuildAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (msg != null && msg.what == 1) {
			GlobalApplication.clearMainHandler();
			activity.save();
		}
	}

}
