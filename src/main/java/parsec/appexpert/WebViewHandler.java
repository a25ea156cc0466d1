package parsec.appexpert;

import android.os.Handler;

/**
 * Runs the second browser's JavaScript bridge calls on the UI thread.
 */
final class WebViewHandler extends Handler {
	final MFWebActionView owner;

	WebViewHandler(MFWebActionView view) {
		super();
		owner = view;
	}
}
