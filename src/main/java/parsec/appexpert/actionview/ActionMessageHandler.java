/*
 * Carries work from background threads to the thread whose Looper this handler was built on
 * (show() builds it), so timer threads can stop a recording or show a toast. The action string in
 * the message bundle picks the branch.
 */
package parsec.appexpert.actionview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class ActionMessageHandler extends Handler {
	final QuestionDetailView owner;

	ActionMessageHandler(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String action = bundle.getString("action");
        // Messages without an action key are ignored, and unknown actions do nothing.
        if (action != null) {
        	if (action.equals("EXTRA_STOP_RECORD")) {
                owner.finishRecording();
                // The toast reports the 60-second cap that RecordTimerThread2 stops at.
                owner.sendToastText(owner.context.getString(R.string.audio_max, 60));
            } else if (action.equals("EXTRA_SHOW_TOAST")) {
                String str = msg.getData().getString("str");
                owner.sendToastText(str);
            }
        }
	}
}
