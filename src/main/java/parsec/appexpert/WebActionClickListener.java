package parsec.appexpert;

import android.view.View;

/**
 * Close button of the overlay browser: frees the web view, then closes the window.
 */
final class WebActionClickListener implements View.OnClickListener {
	final WebActionView actionView;

	WebActionClickListener(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		WebActionView.releaseWebView(actionView);
		WebActionView.close(actionView);
	}
}
