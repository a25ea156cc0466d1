package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class MoreClickListener implements View.OnClickListener {

	final ChatActionView innerHost;
	
	MoreClickListener(ChatActionView cv) {
		innerHost = cv;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(innerHost.context,"Chat_View_Click_more");
		// callback is optional. Without one, a click only records the analytics event.
		if (innerHost.callback != null) {
			innerHost.callback.onAction();
		}
	}
}
