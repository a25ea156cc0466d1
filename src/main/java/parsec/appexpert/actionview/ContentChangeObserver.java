package parsec.appexpert.actionview;

import android.database.ContentObserver;

/**
 * Content observer built on the host's handler3. Each change runs RefreshRunnable on the host's UI
 * thread to refresh badges, and failures are printed rather than thrown.
 */
final class ContentChangeObserver extends ContentObserver {
    final JiajiaView host;

    public ContentChangeObserver(JiajiaView paramJiajiaView) {
        super(paramJiajiaView.handler3);
        this.host = paramJiajiaView;
    }

    @Override
    public final void onChange(boolean selfChange) {
        try {
            host.runOnUiThread(new RefreshRunnable(this));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
