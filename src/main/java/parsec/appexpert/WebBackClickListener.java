/*
 * Click handler that moves the owner's WebView one step back in its history on each click.
 */
package parsec.appexpert;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
    final MFWebActionView owner;

    WebBackClickListener(MFWebActionView mFWebActionView) {
        this.owner = mFWebActionView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.webView.goBack();
    }
}
