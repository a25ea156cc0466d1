/*
 * Key listener for action buttons that never consumes a key, so every key event goes on to normal
 * handling.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class ActionButtonKeyListener implements View.OnKeyListener {
	final ActionView2 actionView;

	ActionButtonKeyListener(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final boolean onKey(View v, int keycode, KeyEvent e) {
		return false;
	}
}
