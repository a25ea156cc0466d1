/*
 * Refreshes the owning WebActionView's header once load progress reaches 100, after the superclass
 * has handled the progress update.
 */
package parsec.appexpert;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActionChromeClient extends WebChromeClient {
	final WebActionView actionView;

	ActionChromeClient(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onProgressChanged(WebView webview, int progress) {
		super.onProgressChanged(webview, progress);
		if (progress >= 100)
			actionView.updateHeader();
	}
}
