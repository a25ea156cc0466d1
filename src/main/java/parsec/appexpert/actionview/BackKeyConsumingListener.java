/*
 * Dismisses the host chat view when the back key goes down and consumes that event by returning
 * true; the back key-up and all other keys return false and pass on.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyConsumingListener implements View.OnKeyListener {
	BackKeyConsumingListener(ChatActionView cv) {
		innerHost = cv;
	}

	final ChatActionView innerHost;
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK)) {
			ChatActionView.dismiss(innerHost);
			return true;
		}
		return false;
	}
}
