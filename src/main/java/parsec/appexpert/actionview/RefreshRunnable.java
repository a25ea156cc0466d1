package parsec.appexpert.actionview;

/**
 * Runs on the UI thread for ContentChangeObserver and calls refreshBadges on the observer's host.
 */
final class RefreshRunnable implements Runnable {
    final ContentChangeObserver observer;

    RefreshRunnable(ContentChangeObserver obs) {
        observer = obs;
    }

    @Override
    public final void run() {
        observer.host.refreshBadges();
    }
}
