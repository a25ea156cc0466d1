/*
 * Runnable holding a MenuActivity; when run, it sets the activity's exitPending field back to
 * false, so a later check of that field sees false.
 */
package parsec.appexpert.activity;

/**
 * Clears exitPending on the menu activity.
 */
final class MenuResetFlagRunnable implements Runnable {
    final MenuActivity activity;

    MenuResetFlagRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.exitPending = false;
    }
}
