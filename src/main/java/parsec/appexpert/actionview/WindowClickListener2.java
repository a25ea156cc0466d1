/*
 * Tapping the outer window area around the panel closes it back to the floating window.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class WindowClickListener2 implements View.OnClickListener {
	final ActionView2 actionView;

	WindowClickListener2(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final void onClick(View v) {
		actionView.closeToFloatingWindow();
	}
}
