package parsec.appexpert;

import android.view.View;

/**
 * Forward button of the second browser: one page forward in the web view's history.
 */
final class ForwardClickListener implements View.OnClickListener {
	final MFWebActionView owner;

	ForwardClickListener(MFWebActionView view) {
		super();
		owner = view;
	}

	public final void onClick(View view) {
		owner.webView.goForward();
	}
}
