/*
 * Exposes a login action to page JavaScript for pages on the host the view loaded. It logs the
 * click, starts LoginHelper.login with a LoginCallback, and, outside activity mode, also posts a
 * LoginPostRunnable to the view's handler.
 */
package parsec.appexpert.actionview;

import android.webkit.JavascriptInterface;

import parsec.appexpert.utils.Analytics;
import parsec.appexpert.utils.LoginHelper;

public class WebActionView$LoginInterface {
    final WebActionView webActionView;

    public WebActionView$LoginInterface(WebActionView webActionView) {
        this.webActionView = webActionView;
    }

    @JavascriptInterface
    public void login() {
        if (!this.webActionView.isOwnPage()) {
            return;
        }
        Analytics.onEvent(this.webActionView.context, "WalkActivity_Click_login");
        // The callback wraps this bridge, so it can reach the same view once login reports back.
        LoginHelper.login(this.webActionView.context, new LoginCallback(this));
        // In activity mode nothing is posted; only the LoginHelper flow runs.
        if (!this.webActionView.isActivityMode) {
            this.webActionView.handler.post(new LoginPostRunnable(this));
        }
    }
}
