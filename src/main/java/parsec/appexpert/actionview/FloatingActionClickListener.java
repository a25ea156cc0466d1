/*
 * Click handler for the panel's butnFloatIcon button: closes the panel, logs an analytics event,
 * then opens ActionView2 for the same target app.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class FloatingActionClickListener implements View.OnClickListener {

	final FloatingSetPanel panel;

	FloatingActionClickListener(FloatingSetPanel floatingsetpanel) {
		panel = floatingsetpanel;
	}

	@Override
	public final void onClick(View view) {
		panel.dismiss();
		AnalyticsUtils.onEvent(panel.context,
				"FloatingSetAction_Click_actionView");
		ActionView2.show(panel.context, panel.target);
	}
}
