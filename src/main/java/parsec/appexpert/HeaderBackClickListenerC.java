/*
 * On a header back click, logs the header-back analytics event and dismisses the whole action
 * view; web history is not consulted.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class HeaderBackClickListenerC implements View.OnClickListener {
	final WebActionView actionView;

	HeaderBackClickListenerC(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		AnalyticsUtils.onEvent(actionView.context, "WalkActivity_Click_header_back");
		actionView.dismissAll();
	}
}
