package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class ChatUiHandler extends Handler
{

	ChatUiHandler(ChatActionView chatactionview)
	{
		super();
		this.chatactionview = chatactionview;
	}

	/**
	 * Expects an int "duration" in the message data; a missing key gives 0. The value is formatted
	 * with audio_format.
	 */
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		int i = message.getData().getInt("duration");
		chatactionview.durationView.setText(String.format(chatactionview.context.getString(R.string.audio_format), new Object[] {
			Integer.valueOf(i)
		}));
	}

	final ChatActionView chatactionview;
}
