/*
 * Header back button that logs the header-back analytics event, then dismisses the whole action
 * view rather than stepping back in history.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class HeaderBackClickListener3 implements View.OnClickListener {
	final WebActionView actionView;

	HeaderBackClickListener3(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		AnalyticsUtils.onEvent(actionView.context, "WalkActivity_Click_header_back");
		actionView.dismissAll();
	}
}
