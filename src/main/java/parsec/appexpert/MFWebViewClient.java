/*
 * WebViewClient for MFWebActionView that keeps its header, shown URL and loading window in step
 * with page loads. Every navigation is taken over. A URL carrying the APPEXPERT_D8E3F6A1 query
 * parameter is opened outside through an ACTION_VIEW intent, and any other URL is loaded in the
 * same WebView. A load error swaps in a bundled error page and arms a one-tap reload of the failed
 * URL through TapGestureListener and WebTouchListener.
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
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import parsec.appexpert.utils.AppUtils;

final class MFWebViewClient extends WebViewClient {
    final MFWebActionView owner;

    MFWebViewClient(MFWebActionView mFWebActionView) {
        this.owner = mFWebActionView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.owner.updateHeader();
        this.owner.closeWindow();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // shownUrl is stored on every page start. The header is refreshed only for a non-empty URL
        // other than about:blank.
        this.owner.shownUrl = url;
        if (!TextUtils.isEmpty(url)) {
            if (!url.equalsIgnoreCase("about:blank")) {
                this.owner.updateHeader();
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        this.owner.loaded = true;
        // loaded is set before the local error page is shown. The fourth argument is the failing
        // URL, and the tap listener reloads it.
        this.owner.webView.loadUrl("file:///android_asset/error.html");
        this.owner.closeWindow();
        GestureDetector gestureDetector = new GestureDetector(new TapGestureListener(this, str2));
        this.owner.webView.setOnTouchListener(new WebTouchListener(this, gestureDetector));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Despite its name, true means the URL loads inside this WebView. It turns false only when
        // a query parameter named APPEXPERT_D8E3F6A1 is found, matched ignoring case. A URL that
        // fails to parse keeps it true.
        boolean isOpenInBrowser = true;
        try {
            this.owner.loaded = false;
            this.owner.shareImageUrl = url;
            this.owner.updateHeader();
            AppUtils.logMessage("###shouldOverrideUrlLoading: " + url);
            try {
                List parse = URLEncodedUtils.parse(new URI(url), "UTF-8");
                if (parse != null) {
                    if (parse.size() > 0) {
                        Iterator it = parse.iterator();
                        while (it.hasNext()) {
                            NameValuePair nameValuePair = (NameValuePair) it.next();
                            if (nameValuePair != null) {
                                try {
                                    if ("APPEXPERT_D8E3F6A1".equalsIgnoreCase(nameValuePair.getName())) {
                                        isOpenInBrowser = false;
                                        break;
                                    }
                                } catch (Exception e) {
                                    AppUtils.logMessage(e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            AppUtils.logMessage("shouldOveride=" + isOpenInBrowser);
            if (isOpenInBrowser) {
                AppUtils.logMessage("url=" + url);
                // A URL containing ://? is neither loaded here nor opened outside.
                if (!url.contains("://?")) {
                    view.loadUrl(url);
                }
            } else {
                MFWebActionView.closeWindow(this.owner);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(268435456);
                // Every APPEXPERT_D8E3F6A1=1 text is removed before the intent is built, so a URL
                // ending in ?APPEXPERT_D8E3F6A1=1 keeps a trailing ?. The parameter with any other
                // value stays in the URL.
                String replaceAll = url.replaceAll("APPEXPERT_D8E3F6A1=1", "");
                AppUtils.logMessage("Original url=" + replaceAll);
                intent.setData(Uri.parse(replaceAll));
                GlobalApplication.instance.startActivity(intent);
            }
        } catch (Exception e3) {
            AppUtils.logMessage(e3);
            e3.printStackTrace();
        }
        // Always returns true, so the WebView never loads a URL by itself. If an exception is
        // thrown, it is logged and the navigation is dropped.
        return true;
    }
}
