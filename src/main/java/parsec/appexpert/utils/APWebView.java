package parsec.appexpert.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * The extension of WebView to free itself
 * 
 */
public class APWebView extends WebView {

	public APWebView(Context context) {
		super(context);
	}

	public APWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public APWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Calls WebView.onPause through reflection, so a missing or inaccessible method is only logged
	 * and does not throw. The view is paused, not destroyed.
	 */
	public final void fullStop() {
		AppUtils.logMessage(this + " full stopping..., onPause");
		try {
			WebView.class.getMethod("onPause").invoke(APWebView.this);
		} catch (Exception e) {
			AppUtils.logMessage("Try to hidden method on WebView failed.");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown( keyCode, event );
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp( keyCode, event );
    }
}
