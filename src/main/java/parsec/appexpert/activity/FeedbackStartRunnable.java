/*
 * Runnable that toggles the soft keyboard for the feedback activity through
 * AppUtils2.toggleSoftInput each time it runs.
 */
package parsec.appexpert.activity;

import parsec.appexpert.utils.AppUtils2;

final class FeedbackStartRunnable implements Runnable {

	final FeedbackActivity activity;
	  
	FeedbackStartRunnable(FeedbackActivity activity){
		this.activity = activity;
	}
	  
	@Override
	public final void run(){
		AppUtils2.toggleSoftInput(activity);
	}
}
