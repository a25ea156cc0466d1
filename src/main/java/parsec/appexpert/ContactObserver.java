/*
 * Watches content for FloatingViewNew and refetches its last message on each change. The Handler
 * built in the constructor binds to the constructing thread's Looper, so onChange runs on that
 * thread.
 */
package parsec.appexpert;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class ContactObserver extends ContentObserver {
    final FloatingViewNew owner;

    public ContactObserver(FloatingViewNew floatingViewNew) {
        super(new Handler());
        this.owner = floatingViewNew;
    }

    @Override
    public final void onChange(boolean selfChange) {
        String str = FloatingViewNew.TAG;
        Log.d(str, "ContactObserver.onChange: " + selfChange);
        this.owner.fetchLastMessage();
    }
}
