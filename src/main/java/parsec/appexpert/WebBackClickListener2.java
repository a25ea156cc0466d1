package parsec.appexpert;

import android.view.View;

/**
 * Back button of the overlay browser's tool bar: one page back in the web view's history.
 */
final class WebBackClickListener2 implements View.OnClickListener {
	final WebActionView actionView;

	WebBackClickListener2(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		actionView.webView.goBack();
	}
}
