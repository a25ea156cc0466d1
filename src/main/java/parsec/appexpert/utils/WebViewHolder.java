/*
 * Holds a single final APWebViewTest reference, set once at construction.
 */
package parsec.appexpert.utils;

final class WebViewHolder {

    final APWebViewTest webViewTest;

    WebViewHolder(APWebViewTest webViewTest) {
        this.webViewTest = webViewTest;
    }

}
