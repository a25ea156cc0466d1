/*
 * Posted 200 ms after a mode change by FloatingModeListener; closes that listener's panel to the
 * floating window.
 */
package parsec.appexpert.actionview;

final class DelayedCloseRunnable implements Runnable {

	final FloatingModeListener listener;

	DelayedCloseRunnable(FloatingModeListener floatingmodelistener) {
		listener = floatingmodelistener;
	}

	@Override
	public final void run() {
		listener.panel.closeToFloatingWindow();
	}
}
