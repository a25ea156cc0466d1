/*
 * Gesture callbacks for the error page set up by ActionWebViewClient. Only a single tap acts: it
 * reloads the failed URL and shows the loading indicator, while every other gesture is ignored.
 */
package parsec.appexpert;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureUrlListener implements GestureDetector.OnGestureListener {
	final ActionWebViewClient client;
	final String url;

	GestureUrlListener(ActionWebViewClient actionwebviewclient, String failingUrl) {
		super();
		client = actionwebviewclient;
		url = failingUrl;
	}

	public final boolean onDown(MotionEvent motionevent) {
		return false;
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
		return false;
	}

	public final void onLongPress(MotionEvent motionevent) {
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY) {
		return false;
	}

	public final void onShowPress(MotionEvent motionevent) {
	}

	public final boolean onSingleTapUp(MotionEvent motionevent) {
		client.actionView.webView.loadUrl(url);
		// Dropping the touch listener makes one tap retry once; a later load error installs a
		// fresh listener.
		client.actionView.webView.setOnTouchListener(null);
		WebActionView.showLoading(client.actionView);
		return false;
	}
}
