/*
 * Sets a QuestionDetailView's duration label on this handler's thread from messages whose data
 * bundle holds an int under "duration", formatted with the audio_format string.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class DurationHandler extends Handler {
	final QuestionDetailView owner;

	DurationHandler(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		int duration = msg.getData().getInt("duration");
		owner.durationView.setText(String.format(
				owner.context.getString(R.string.audio_format),
				new Object[] { duration }));
	}
}
