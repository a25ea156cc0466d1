/*
 * Implements hold-to-speak: touch down starts the recording UI, the timer thread and the recorder
 * thread, and lifting or cancelling the touch finishes the recording. Returning true keeps the
 * rest of the gesture coming to this listener.
 */
package parsec.appexpert.actionview;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.FileUtils;

final class SpeakTouchListener implements View.OnTouchListener {
	final QuestionDetailView owner;

	SpeakTouchListener(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		boolean flag = true;
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			AnalyticsUtils.onEvent(owner.context,
					"QuestionDetailView_Click_butnspeak");
			// Without a mounted SD card nothing starts, and returning false on ACTION_DOWN stops
			// later events of this gesture from reaching this listener.
			if (!FileUtils.isSdcardMounted()) {
				owner.sendToastRes(R.string.sdcard_not_available_record);
				flag = false;
				break;
			}
			Animation localAnim = AnimationUtils.loadAnimation(owner.context,
					R.anim.wave);
			owner.speakButton.setBackgroundResource(R.drawable.ico_speak_p);
			int i = owner.getContext().getResources().getColor(R.color.green);
			owner.speakButton.setTextColor(i);
			owner.recordLayout.setVisibility(View.VISIBLE);
			owner.voiceAnimView.startAnimation(localAnim);
			// recordBusy brackets thread start-up so a concurrent finishRecording waits, and
			// recordActive must be true before the timer thread starts or its loop exits at once.
			owner.recordBusy = true;
			owner.recordActive = true;
			owner.updateDuration(0);
			new RecordTimerThread2(owner).start();
			new RecorderThread(owner).start();
			owner.recordBusy = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The recording is finished only while the card is still mounted.
			if (!FileUtils.isSdcardMounted())
				flag = false;
			else
				owner.finishRecording();
		}
		return flag;
	}
}
