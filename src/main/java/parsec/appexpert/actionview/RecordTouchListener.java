/*
 * Maps presses on the record control to the host's recording: a press starts it when the sdcard is
 * mounted and sending is allowed, and a release or cancel finishes it.
 */
package parsec.appexpert.actionview;

import android.view.MotionEvent;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.FileUtils;

final class RecordTouchListener implements View.OnTouchListener {

	final ChatActionView innerHost;
	
	RecordTouchListener(ChatActionView cv) {
		innerHost = cv;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (FileUtils.isSdcardMounted()) {
					// A press refused by checkCanSend is still consumed, but no recording starts.
					if (!ChatActionView.checkCanSend(innerHost)) {
						return true;
					}
										
					ChatActionView.startRecording(innerHost);
					return true;
				} else {
					// Without the sdcard the press is toasted and falls through to return false,
					// leaving the event unconsumed.
					innerHost.sendToastRes(R.string.sdcard_not_available_record);
					break;
				}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (FileUtils.isSdcardMounted()) {
					innerHost.finishRecording();						
					return true;
				} else {
					break;
				}
			default:
				// Moves and any other actions are consumed with no effect.
				return true;
			}			
			
			return false;
	}
}
