/*
 * Records a header-back analytics event, then finishes the feedback activity, so the event is
 * logged before the screen closes.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class FeedbackBackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	FeedbackBackClickListener(FeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		AnalyticsUtils.onEvent(activity,"Feedback_Click_header_back");
		activity.finish();
	}
}
