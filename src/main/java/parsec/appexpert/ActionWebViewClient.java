/*
 * Drives page events for a WebActionView. The header is refreshed as pages start and finish. A
 * load error swaps in a bundled error page that retries the failed URL on a tap. Each link is
 * either loaded in the same web view or handed to an outside activity. The client shares shownUrl,
 * currentUrl and stateFlag with the view: stateFlag is set on an error and cleared on the next
 * link.
 */
package parsec.appexpert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.protocol.HTTP;

import parsec.appexpert.utils.AppUtils;

final class ActionWebViewClient extends WebViewClient {
  final WebActionView actionView;

  ActionWebViewClient(WebActionView webActionView) {
    this.actionView = webActionView;
  }

  public final void onPageFinished(WebView webView, String url) {
    this.actionView.updateHeader();
  }

  public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    this.actionView.shownUrl = url;
    // The URL is always recorded, but the header is not updated for an empty URL or about:blank.
    if (!(TextUtils.isEmpty(url) || url.equalsIgnoreCase("about:blank"))) {
      this.actionView.updateHeader();
    }
  }

  public final void onReceivedError(WebView webView, int errorCode, String description, String url) {
    // While stateFlag is true the back key closes the view instead of stepping back into the error
    // page.
    actionView.stateFlag = true;
    actionView.webView.loadUrl("file:///android_asset/error.html");
    actionView.updateHeader();

    // The touch listener feeds a detector whose single tap reloads the failed URL.
    GestureDetector gestureDetector = new GestureDetector(new GestureUrlListener(this, url));
    actionView.webView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
  }

  public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
    boolean shouldOveride = true;
    try {
      actionView.stateFlag = false;
      actionView.currentUrl = url;
      actionView.updateHeader();

      AppUtils.logMessage("###shouldOverrideUrlLoading: " + url);
      try {
        // A URL that can't be parsed as a URI throws here; the exception is caught below and the
        // link stays in the web view.
        List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), HTTP.UTF_8);
        if (params != null && params.size() > 0) {
          for (NameValuePair param : params) {
            try {
              // a query parameter with this name marks a link that opens outside the web view
              if (param != null && "APPEXPERT_D8E3F6A1".equalsIgnoreCase(param.getName())) {
                shouldOveride = false;
                break;
              }
            } catch (Exception e) {
              AppUtils.logMessage(e);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      AppUtils.logMessage("shouldOveride=" + shouldOveride);
      if (shouldOveride) {
        AppUtils.logMessage("url=" + url);
        // A URL containing ://? is not loaded at all, and since true is still returned the web
        // view stays on its current page.
        if (!url.contains("://?"))
          webView.loadUrl(url);
      } else {
        WebActionView.close(this.actionView);
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setComponent(null);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String originalUrl = url.replaceAll("APPEXPERT_D8E3F6A1=1", "");
        AppUtils.logMessage("Original url=" + originalUrl);
        viewIntent.setData(Uri.parse(originalUrl));
        GlobalApplication.instance.startActivity(viewIntent);

      }
    } catch (Exception e) {
      AppUtils.logMessage(e);
      e.printStackTrace();
    }

    // Always true, so the web view never loads a link by itself; every load goes through loadUrl
    // above, even after an exception.
    return true;
  }
}
