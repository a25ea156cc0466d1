package parsec.appexpert;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key in the video page: one page back while there is history, otherwise the activity ends.
 */
final class VideoKeyListener implements View.OnKeyListener {
	final VideoActivity activity;

	VideoKeyListener(VideoActivity videoActivity) {
		super();
		activity = videoActivity;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.webView.canGoBack())
				activity.webView.goBack();
			else
				activity.finish();
			return true;
		}
		return false;
	}
}
