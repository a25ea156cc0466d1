/*
 * On the handler's looper thread, reacts to the "action" string in a message's data bundle: a
 * stop-record action ends the host's recording and toasts the audio_max text formatted with 60,
 * and a show-toast action toasts the bundled "str" text.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class ActionMessageHandler2
extends Handler
{
	ActionMessageHandler2(ChatActionView cv) {
		innerHost = cv;
	}
	
	final ChatActionView innerHost;
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String action = msg.getData().getString("action");
		// Messages with no action, or with an unknown one, are ignored.
		if (action != null) {
			if (action.equals("EXTRA_STOP_RECORD")) {
				innerHost.finishRecording();
				innerHost.sendToastText(innerHost.context.getString(R.string.audio_max,
						Integer.valueOf(60)));
			} else if (action.equals("EXTRA_SHOW_TOAST")) {
				String str = msg.getData().getString("str");
				innerHost.sendToastText(str);
			}
		}
	}
}
