/*
 * Runnable that tells the content resolver the notifier content URI has changed, passing a null
 * observer so that no registered observer is excluded.
 */
package parsec.appexpert.xmpp.muc;

import android.util.Log;

final class NotifyChangeRunnable implements Runnable {
    final NotifierProvider provider;

    NotifyChangeRunnable(NotifierProvider notifierProvider) {
        provider = notifierProvider;
    }

    @Override
    public final void run() {
        Log.d(NotifierProvider.TAG, "notifying change");
        provider.getContext().getContentResolver().notifyChange(NotifierProvider.CONTENT_URI, null);
    }
}
