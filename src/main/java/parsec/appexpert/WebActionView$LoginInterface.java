/*
 * JavaScript bridge registered as "ilogin". For the host's own pages only, login records an event
 * and opens settings with a LoginHandler.
 */
package parsec.appexpert;

import android.webkit.JavascriptInterface;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

public class WebActionView$LoginInterface {
    final WebActionView host;

    public WebActionView$LoginInterface(WebActionView host) {
        this.host = host;
    }

    @JavascriptInterface
    public void login() {
        if (!host.isOwnPage()) {
            return;
        }
        AnalyticsUtils.onEvent(host.context, "WalkActivity_Click_login");

        ActivityLauncher.openSettingsWithHandler(host.context, new LoginHandler(this));

        // In window mode it also posts a LoginRunnable to the UI handler; activity mode skips this
        // step.
        if (!host.isActivityMode) {
            host.uiHandler.post(new LoginRunnable(this));
        }
    }

}
