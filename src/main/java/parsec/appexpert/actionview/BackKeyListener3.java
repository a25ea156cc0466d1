package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes its ActionView on back key down, without the FloatingViewNew.showWindow call that
 * ActionView2.closeToFloatingWindow adds. It never consumes the event.
 */
final class BackKeyListener3 implements View.OnKeyListener {
	final ActionView owner;

	BackKeyListener3(ActionView v) {
		this.owner = v;
	}

	@Override
	public final boolean onKey(View v, int keycode, KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			if (keycode == KeyEvent.KEYCODE_BACK) {
				this.owner.dismiss();
			}
		}
		return false;
	}
}
