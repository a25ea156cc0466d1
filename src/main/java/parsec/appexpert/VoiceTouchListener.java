/*
 * Drives voice recording from a press on the voice button. Every touch event is logged. Pressing
 * starts a recording. Releasing or cancelling calls checkVoiceReady, but only while the SD card is
 * mounted.
 */
package parsec.appexpert;

import android.view.MotionEvent;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.FileUtils;

final class VoiceTouchListener implements View.OnTouchListener
{
	final FloatingViewNew owner;
	
	VoiceTouchListener(FloatingViewNew view)
	{
		owner = view;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
    	AnalyticsUtils.onEvent(owner, "FloatingViewNew_Click_butnVoice");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	AnalyticsUtils.onEvent(owner, "QuestionDetailView_Click_butnspeak");
                if (!FileUtils.isSdcardMounted()) {
                	owner.sendToastText(owner.getString(R.string.sdcard_not_available_record));
                    // Returning false on the down event leaves the gesture unconsumed, so no up
                    // event arrives and no recording starts.
                    return false;
                }

               owner.startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (FileUtils.isSdcardMounted()) 
                    owner.checkVoiceReady();
                else 
                	return false;
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including moves.
        return true;
    }
}
