/*
 * Binder that returns the XmppService it was built with to any caller that holds this binder.
 */
package parsec.appexpert.xmpp.muc;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    final XmppService service;

    public ServiceBinder(XmppService provider) {
        service = provider;
    }

    public final XmppService getService() {
        return service;
    }
}
