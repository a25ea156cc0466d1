/*
 * Runnable that, when run, calls onLayoutReady on the menu fragment held by the BaseMenuObserver
 * it was built with.
 */
package parsec.appexpert.activity;

final class ActivityRefreshRunnable implements Runnable  {
  final BaseMenuObserver host;
  
  ActivityRefreshRunnable(BaseMenuObserver basemenuobserver) {
    super();
    host = basemenuobserver;
  }

  public final void run() {
    host.fragment.onLayoutReady();
  }
}
