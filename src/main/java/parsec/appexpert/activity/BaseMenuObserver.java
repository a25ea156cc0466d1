/*
 * Watches content changes for a menu fragment and, on each change, posts an
 * ActivityRefreshRunnable to the UI thread of the fragment's activity.
 */
package parsec.appexpert.activity;

import android.database.ContentObserver;

final class BaseMenuObserver extends ContentObserver {
    final BaseMenuFragment fragment;

    public BaseMenuObserver(BaseMenuFragment baseMenuFragment) {
        super(baseMenuFragment.handler);
        this.fragment = baseMenuFragment;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        try {
            // A fragment with no activity gets no refresh, and any exception while posting is
            // printed, not thrown.
            if (this.fragment.activity != null) {
                this.fragment.activity.runOnUiThread(new ActivityRefreshRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
