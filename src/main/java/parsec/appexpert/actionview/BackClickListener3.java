/*
 * On each click, logs a back-click analytics event and then dismisses the host chat view, in that
 * order.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class BackClickListener3 implements View.OnClickListener {
	BackClickListener3(ChatActionView cv) {
		innerHost = cv;
	}

	final ChatActionView innerHost;

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(innerHost.context,"Chat_View_Click_back");
		ChatActionView.dismiss(innerHost);
	}

}
