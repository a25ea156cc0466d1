/*
 * For each click, logs a rich-button analytics event and then toggles the host chat view's rich
 * panel.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class RichClickListener implements View.OnClickListener {

	RichClickListener(ChatActionView cv) {
		innerHost = cv;
	}

	final ChatActionView innerHost;
	
	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(innerHost.context,"Chat_View_Click_Rich");
		ChatActionView.toggleRichPanel(innerHost);
	}
}
