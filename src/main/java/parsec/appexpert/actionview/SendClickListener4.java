package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class SendClickListener4 implements View.OnClickListener {

	SendClickListener4(ChatActionView cv) {
		innerHost = cv;
	}

	final ChatActionView innerHost;
	
	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(innerHost.context,"Chat_View_Click_Send");
		// Input is sent only when checkCanSend holds. Otherwise the click just records the analytics
		// event.
		if (ChatActionView.checkCanSend(innerHost)) {
			ChatActionView.sendText(innerHost);
		}
	}
}
