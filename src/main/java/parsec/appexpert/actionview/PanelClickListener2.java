/*
 * Click listener for the panel area that does nothing, so a tap inside the panel leaves it open.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class PanelClickListener2 implements View.OnClickListener {
	final ActionView2 actionView;

	PanelClickListener2(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final void onClick(View v) {
	}
}
