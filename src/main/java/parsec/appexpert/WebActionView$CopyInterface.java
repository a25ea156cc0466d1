/*
 * JavaScript bridge that WebActionView.loadUrl registers as "icopy". copyTo acts only when
 * host.isOwnPage() holds; it posts a CopyRunnable to host.uiHandler because bridge methods run off
 * the UI thread.
 */
package parsec.appexpert;

import android.webkit.JavascriptInterface;

import parsec.appexpert.utils.AnalyticsUtils;

public class WebActionView$CopyInterface {
    final WebActionView host;

    public WebActionView$CopyInterface(WebActionView host) {
        this.host = host;
    }

    @JavascriptInterface
    public void copyTo(String text) {
        if (!host.isOwnPage()) {
            return;
        }
        AnalyticsUtils.onEvent(host.context, "WalkActivity_Click_copy");
        try {
            host.uiHandler.post(new CopyRunnable(this, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
