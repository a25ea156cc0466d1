package parsec.appexpert;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ServiceBinder;
import parsec.appexpert.xmpp.muc.XmppService;

final class XmppServiceConnection implements ServiceConnection {
    final FloatingViewNew owner;

    XmppServiceConnection(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppUtils2.logDebug(XmppService.TAG, (CharSequence) "onServiceConnected");
        // The binder must be this service's own ServiceBinder; a binder of another type throws
        // ClassCastException here.
        this.owner.xmppService = ((ServiceBinder) iBinder).getService();
        // The join runs only after the service reference is stored.
        this.owner.joinRoom();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AppUtils2.logDebug(XmppService.TAG, (CharSequence) "onServiceDisconnected");
    }
}
