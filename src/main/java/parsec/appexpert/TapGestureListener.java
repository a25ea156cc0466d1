/*
 * Gesture listener used on the error page. A single tap reloads the stored failing URL in the
 * owner's WebView, removes the touch listener so later taps do nothing, and shows the loading
 * indicator. All other gestures are ignored and report as not consumed.
 */
package parsec.appexpert;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener implements GestureDetector.OnGestureListener {
    final MFWebViewClient webClient;
    final String url;

    TapGestureListener(MFWebViewClient mFWebViewClient, String str) {
        this.webClient = mFWebViewClient;
        this.url = str;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        this.webClient.owner.webView.loadUrl(this.url);
        this.webClient.owner.webView.setOnTouchListener(null);
        MFWebActionView.showLoading(this.webClient.owner);
        return false;
    }
}
