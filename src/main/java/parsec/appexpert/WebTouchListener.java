/*
 * Feeds every touch on the WebView to a GestureDetector so its TapGestureListener can detect a
 * single tap. It returns false, so the WebView still handles the touch itself.
 */
package parsec.appexpert;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
    final GestureDetector detector;
    final MFWebViewClient webClient;

    WebTouchListener(MFWebViewClient mFWebViewClient, GestureDetector gestureDetector) {
        this.webClient = mFWebViewClient;
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        return false;
    }
}
