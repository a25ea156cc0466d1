/*
 * Binds to XmppService for either FloatingViewNew or Mser. Each constructor sets exactly one of
 * owner and service and leaves the other null. On connection the binder is cast to ServiceBinder
 * to reach the service.
 */
package parsec.appexpert;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ServiceBinder;
import parsec.appexpert.xmpp.muc.XmppService;

final class XmppServiceConnection implements ServiceConnection {
    final FloatingViewNew owner;
    /** Set instead of owner when the background service binds, to keep XmppService running. */
    final Mser service;

    XmppServiceConnection(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
        this.service = null;
    }

    XmppServiceConnection(Mser mser) {
        this.owner = null;
        this.service = mser;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppUtils2.logDebug(XmppService.TAG, "onServiceConnected");
        XmppService xmppService = ((ServiceBinder) iBinder).getService();
        // A null owner means the Mser constructor was used, so only the service reference is
        // stored. For FloatingViewNew the chat is rejoined once the service is known.
        // Disconnection only logs and keeps the stored reference.
        if (this.owner == null) {
            this.service.xmppService = xmppService;
            return;
        }
        this.owner.xmppService = xmppService;
        this.owner.rejoinChat();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AppUtils2.logDebug(XmppService.TAG, "onServiceDisconnected");
    }
}
