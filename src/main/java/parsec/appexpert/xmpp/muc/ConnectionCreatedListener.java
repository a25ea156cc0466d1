/*
 * Callback that XmppConnection registers with the library in its constructor and unregisters in
 * disconnect; its one method only writes a log line.
 */
package parsec.appexpert.xmpp.muc;

import android.util.Log;

import org.jivesoftware.smack.d_2;

final class ConnectionCreatedListener implements org.jivesoftware.smack.i {
    final XmppConnection connection;

    ConnectionCreatedListener(XmppConnection wy) {
        connection = wy;
    }

    @Override
    public void a(d_2 newConnection) {
        Log.i(XmppConnection.TAG, "connectionCreated");
    }
}
