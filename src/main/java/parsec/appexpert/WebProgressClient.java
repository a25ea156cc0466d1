package parsec.appexpert;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the page progress bar, when one was added, and refreshes the header once the page is in.
 */
final class WebProgressClient extends WebChromeClient {
	final MFWebActionView owner;

	WebProgressClient(MFWebActionView view) {
		super();
		owner = view;
	}

	public final void onProgressChanged(WebView webview, int progress) {
		super.onProgressChanged(webview, progress);
		if (owner.progressBar != null) {
			owner.progressBar.setProgress(progress);
			owner.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
		}
		if (progress >= 100)
			owner.updateHeader();
	}
}
