/*
 * Runnable posted by MenuObserver that refreshes the fragment's menu adapter on the UI thread, but
 * only if the adapter exists yet.
 */
package parsec.appexpert.activity;

final class MenuObserverRunnable implements Runnable  {
  final MenuObserver observer;
  
  MenuObserverRunnable(MenuObserver menuobserver) {
    super();
    observer = menuobserver;
  }

  public final void run() {
    if(observer.fragment.adapter != null) {
      observer.fragment.adapter.notifyDataSetChanged();
    }  
  }
}
