/*
 * Reacts to recording messages: it ends a recording with a notice, or shows a toast. Messages with
 * no action or an unknown one are ignored.
 */
package parsec.appexpert;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler 
{
	final FloatingViewNew owner;

	RecordHandler(FloatingViewNew view) 
	{
		super();
		owner = view;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);

		String broadcastAction = msg.getData().getString("action");
		if (broadcastAction != null) 
		{
			if (broadcastAction.equals("EXTRA_STOP_RECORD")) 
			{
				owner.checkVoiceReady();
				// The limit shown is the fixed value 60, formatted into the audio_max string.
				owner.sendToastText(owner.getString(R.string.audio_max, 60));
			} 
			else if (broadcastAction.equals("EXTRA_SHOW_TOAST")) 
			{
				String info = msg.getData().getString("str");
				owner.sendToastText(info);
			}
		}
	}

}
