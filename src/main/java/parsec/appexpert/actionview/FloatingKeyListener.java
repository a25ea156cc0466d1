/*
 * Key handler for the panel's emptyEdit field: a Back key-down closes the panel to the floating
 * window; the event is never consumed.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class FloatingKeyListener implements View.OnKeyListener {
	final FloatingSetPanel panel;

	FloatingKeyListener(FloatingSetPanel floatingsetpanel) {
		panel = floatingsetpanel;
	}

	@Override
	public final boolean onKey(View view, int i, KeyEvent keyevent) {
		switch (keyevent.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (i == KeyEvent.KEYCODE_BACK) {
				panel.closeToFloatingWindow();
			}
			break;
		}
		return false;
	}
}
