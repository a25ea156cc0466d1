/*
 * Feeds every touch on the web view to a GestureDetector, then returns false so the web view still
 * handles the touch itself.
 */
package parsec.appexpert;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements android.view.View.OnTouchListener {
	final ActionWebViewClient client;
	final GestureDetector detector;

	GestureTouchListener(ActionWebViewClient actionwebviewclient, GestureDetector gesturedetector) {
		super();
		client = actionwebviewclient;
		detector = gesturedetector;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		detector.onTouchEvent(motionevent);
		return false;
	}
}
