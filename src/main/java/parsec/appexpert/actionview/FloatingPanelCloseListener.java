/*
 * Click handler on the panel's outer window view; a tap there closes the panel to the floating
 * window.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class FloatingPanelCloseListener implements View.OnClickListener {
	final FloatingSetPanel panel;

	FloatingPanelCloseListener(FloatingSetPanel floatingSetPanel) {
		panel = floatingSetPanel;
	}

	@Override
	public final void onClick(View view) {
		panel.closeToFloatingWindow();
	}
}
