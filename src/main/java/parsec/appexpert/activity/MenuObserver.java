/*
 * Content observer whose callbacks run on the fragment's handler; on any change it posts a
 * MenuObserverRunnable to the fragment's activity UI thread to refresh the menu list.
 */
package parsec.appexpert.activity;

import android.database.ContentObserver;

final class MenuObserver extends ContentObserver {
  final MenuFragment fragment;

  public MenuObserver(MenuFragment menufragment) {
    super(menufragment.handler);
    fragment = menufragment;
  }

  @Override
  public final void onChange(boolean flag) {
    try {
      // With no activity the change is dropped, and any exception is printed rather than rethrown.
      if (fragment.activity != null) {
        fragment.activity.runOnUiThread(new MenuObserverRunnable(this));
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
