/*
 * Close button handler. It destroys the owner's WebView first, then closes the window through
 * MFWebActionView's static helpers.
 */
package parsec.appexpert;

import android.view.View;

final class WebCloseClickListener implements View.OnClickListener {
    final MFWebActionView owner;

    WebCloseClickListener(MFWebActionView mFWebActionView) {
        this.owner = mFWebActionView;
    }

    @Override
    public final void onClick(View view) {
        MFWebActionView.destroyWebView(this.owner);
        MFWebActionView.closeWindow(this.owner);
    }
}
