/*
 * Shows a web page in an APWebView with JavaScript and plugins turned on, wired to
 * VideoChromeClient, VideoWebViewClient and VideoKeyListener. The address comes from the StartURL
 * extra, with a fixed address used when there is none. The web view is fully stopped on pause and
 * again on destroy.
 */
package parsec.appexpert;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import parsec.appexpert.activity.BaseActivity;
import parsec.appexpert.utils.APWebView;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.VideoChromeClient;

public class VideoActivity extends BaseActivity {

	APWebView webView;
	LinearLayout actionsFrame;

	VideoChromeClient chromeClient = null;
	WebViewClient webClient = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String startUrl = null;
		if (extras != null) {
			startUrl = extras.getString("StartURL");
		}

		// The layout must be set before findViewById can find the web view and the actions frame.
		setContentView(R.layout.web_action);

		webView = (APWebView) findViewById(R.id.webview);

		actionsFrame = (LinearLayout) findViewById(R.id.actionsFrame);

		chromeClient = new VideoChromeClient();
		webView.setWebChromeClient(chromeClient);

		webClient = new VideoWebViewClient(this);
		webView.setWebViewClient(webClient);

		webView.setOnKeyListener(new VideoKeyListener(this));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		// 2 is WebSettings.LOAD_NO_CACHE, so every load skips the cache.
		settings.setCacheMode(2);

		webView.loadUrl(startUrl != null ? startUrl : "http://v.youku.com/v_show/id_XNjM3NDY2MTM2.html");

	}

	@Override
	protected void onDestroy() {
		AppUtils.logMessage(this + " onDestroy");

		// fullStop failures are ignored here, so super.onDestroy always runs.
		try {
			webView.fullStop();
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AppUtils.logMessage(" onPause" + " " + webView);

		super.onPause();

		// Playback stops after super.onPause, and this class defines no onResume to restart it.
		webView.fullStop();
	}

	@Override
	public void onStop() {
		AppUtils.logMessage(this + " onStop");

		super.onStop();
	}

}
