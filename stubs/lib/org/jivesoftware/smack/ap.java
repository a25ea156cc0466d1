// Stand-in for asmack's SmackAndroid (obfuscated org.jivesoftware.smack.ap): the one-time set-up
// of Smack in an Android process.
package org.jivesoftware.smack;

import android.content.Context;

public final class ap {

    private static ap instance;

    private ap() {
        // loads the configuration and the provider registry before the first connection
        ar.c();
        org.jivesoftware.smack.f.e.a();
    }

    /**
     * init: sets Smack up once per process and returns the shared instance. The connections go to
     * the in-process hub, so nothing here needs the context (no network or DNS set-up).
     */
    public static synchronized ap a(Context context) {
        if (instance == null) {
            instance = new ap();
        }
        return instance;
    }
}
