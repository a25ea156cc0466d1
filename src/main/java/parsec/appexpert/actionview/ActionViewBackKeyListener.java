/*
 * On back key down in the panel's empty edit field, closes ActionView2 to the floating window; key
 * up and other keys do nothing, and the event is never consumed.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class ActionViewBackKeyListener implements View.OnKeyListener {
	final ActionView2 actionView;

	ActionViewBackKeyListener(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final boolean onKey(View v, int keycode, KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			if (keycode == KeyEvent.KEYCODE_BACK) {
				actionView.closeToFloatingWindow();
			}
		}
		return false;
	}
}
