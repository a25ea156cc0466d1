package parsec.appexpert.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The extension of WebView to handle full screen video hosted by host page
 * 
 */
public class APWebViewTest extends WebView {

	private VideoChromeClient chromeClient;
	private boolean hidden = false;
	private boolean jsInjected = false;
	
	public APWebViewTest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public APWebViewTest(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Registers the bridge at most once per view. It runs before the first load, so the page's
	 * scripts can see "_VideoEnabledWebView".
	 */
	private void injectJsBridge() {
		if (!jsInjected) {
			// We should manage the special WebView interactions with JavaScript  
	        // inside our custom WebView.  
			addJavascriptInterface(new WebViewHolder(this), "_VideoEnabledWebView");
			jsInjected = true;
		}
		
	}
	
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		injectJsBridge();
		super.loadData(data, mimeType, encoding);
		
	}
	
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		injectJsBridge();
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}


	@Override
	public void loadUrl(String url) {
		injectJsBridge();
		super.loadUrl(url);
	}
	
	/**
	 * Enables JavaScript for any client. A reference is kept only for a VideoChromeClient; for
	 * other clients chromeClient keeps its previous value.
	 */
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		this.getSettings().setJavaScriptEnabled(true);
		if (client instanceof VideoChromeClient) {
			chromeClient = (VideoChromeClient)client;
		}
		super.setWebChromeClient(client);
	}
	
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.GONE) {
			try {
				AppUtils.logMessage("Webview onWindowVisibilityChanged GONE...");
				WebView.class.getMethod("onPause").invoke(APWebViewTest.this);
				pauseTimers();
			} catch (Exception e) {
				
			}
			hidden = true;
		} else if (visibility == View.VISIBLE) {
			try {
				AppUtils.logMessage("Webview onWindowVisibilityChanged VISIBLE...");
				WebView.class.getMethod("onResume").invoke(APWebViewTest.this);
				resumeTimers();
			} catch (Exception e) {
				
			}
			hidden = false;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			AppUtils.logMessage("Webview onDetachedFromWindow...");
			WebView.class.getMethod("onPause").invoke(APWebViewTest.this);
			destroy();
		} catch (Exception e) {
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the event inside the WebView class  
        return super.onKeyDown( keyCode, event );
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handle the event inside the WebView class  
        return super.onKeyUp( keyCode, event );
    }

}
