package parsec.appexpert.fragment;

/**
 * Runs fragment.updateBadge() on the UI thread for BoardContentObserver.
 */
final class BoardRefreshRunnable implements Runnable {
	final BoardContentObserver observer;

	BoardRefreshRunnable(BoardContentObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void run() {
		observer.fragment.updateBadge();
	}
}
