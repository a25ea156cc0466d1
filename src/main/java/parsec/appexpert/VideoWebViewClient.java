package parsec.appexpert;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the video page's links inside the activity's web view.
 */
final class VideoWebViewClient extends WebViewClient {
	final VideoActivity activity;

	VideoWebViewClient(VideoActivity videoActivity) {
		super();
		activity = videoActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
