/*
 * Exposes a copy action to page JavaScript that runs only for the page whose host matches the one
 * the view loaded. It records an analytics event and hands the text to the view's handler as a
 * CopyPostRunnable.
 */
package parsec.appexpert.actionview;

import android.webkit.JavascriptInterface;

import parsec.appexpert.utils.Analytics;

public class WebActionView$CopyInterface {
    final WebActionView webActionView;

    public WebActionView$CopyInterface(WebActionView webActionView) {
        this.webActionView = webActionView;
    }

    @JavascriptInterface
    public void copyTo(String str) {
        // A page from another host returns here with nothing logged or posted.
        if (!this.webActionView.isOwnPage()) {
            return;
        }
        Analytics.onEvent(this.webActionView.context, "WalkActivity_Click_copy");
        // Bridge methods are called on a WebView background thread, so the copy is posted to the
        // view's handler instead of being done here; a failure to post is only printed.
        try {
            this.webActionView.handler.post(new CopyPostRunnable(this, str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
