package parsec.appexpert.actionview;

/**
 * Runs 200 ms after an item click and closes the panel through closeToFloatingWindow.
 */
final class DelayedShowRunnable implements Runnable {

	final FloatingSetPanel panel;

	DelayedShowRunnable(FloatingSetPanel floatingsetpanel) {
		panel = floatingsetpanel;
	}

	@Override
	public final void run() {
		panel.closeToFloatingWindow();
	}
}
