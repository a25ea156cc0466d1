/*
 * Runnable posted by RadioCheckedListener that closes its panel to the floating window when run.
 */
package parsec.appexpert.actionview;

final class RadioDelayedDismissTask implements Runnable {
	final RadioCheckedListener radioListener;

	RadioDelayedDismissTask(RadioCheckedListener radioListener) {
		this.radioListener = radioListener;
	}

	@Override
	public final void run() {
		radioListener.actionView.closeToFloatingWindow();
	}
}
