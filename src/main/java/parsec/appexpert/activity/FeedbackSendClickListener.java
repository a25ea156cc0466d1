/*
 * On a tap of send, records an analytics event and passes the feedback field's current text, as a
 * string, to FeedbackActivity.sendFeedback.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class FeedbackSendClickListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	FeedbackSendClickListener(FeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		AnalyticsUtils.onEvent(activity,"Feedback_Click_butn_send_feedback");
		FeedbackActivity.sendFeedback(activity,activity.feedbackContent.getText().toString());
	}
	
}
