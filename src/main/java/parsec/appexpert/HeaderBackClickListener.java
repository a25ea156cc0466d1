/*
 * Header back button handler. It logs an analytics event, destroys the owner's WebView and then
 * closes the view back to its parent.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class HeaderBackClickListener implements View.OnClickListener {
    final MFWebActionView owner;

    HeaderBackClickListener(MFWebActionView mFWebActionView) {
        this.owner = mFWebActionView;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsUtils.onEvent(this.owner.context, "WalkActivity_Click_header_back");
        MFWebActionView.destroyWebView(this.owner);
        this.owner.closeToParent();
    }
}
