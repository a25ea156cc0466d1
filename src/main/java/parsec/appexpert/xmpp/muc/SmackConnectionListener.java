/*
 * Forwards each Smack connection lifecycle callback to the owning XmppConnection through
 * notifyHandlers, using the matching RoomEvent ordinal as the event code. The payload is null for
 * close and success events, the exception for error events, and the delay for reconnectingIn.
 * Every callback logs before forwarding, so the log follows the order in which the library reports
 * events.
 */
package parsec.appexpert.xmpp.muc;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.at;

/**
 * connection listener
 */
final class SmackConnectionListener implements ConnectionListener {

	final XmppConnection owner;

	SmackConnectionListener(final XmppConnection owner) {
		this.owner = owner;
	}

	@Override
	public final void connectionClosed() {
		Log.i(XmppConnection.TAG, "connection connectionClosed");

		owner.notifyHandlers(RoomEvent.connectionClosed.ordinal(), null);
	}

	@Override
	public final void connectionClosedOnError(final Exception paramException) {
		Log.e(XmppConnection.TAG, String.format(
				"connection connectionClosedOnError\n%s", paramException));
		// Exceptions of type at only add an extra log line; the event sent below is the same for
		// every exception.
		if (paramException instanceof at) {
			at xmppEx = (at) paramException;
			if (xmppEx.a() != null) {
				int code = xmppEx.a().a();
				Log.e(XmppConnection.TAG, String.format("connection connectionClosedOnError XMPPError Code=%s", code));
			}
		}

		owner.notifyHandlers(RoomEvent.connectionClosedOnError.ordinal(), paramException);
	}

	@Override
	public final void reconnectingIn(final int paramInt) {
		Log.i(XmppConnection.TAG, String.format(
				"connection reconnectingIn %s", paramInt));
		// The int is autoboxed, so receivers must read this payload as an Integer.
		owner.notifyHandlers(RoomEvent.reconnectingIn.ordinal(), paramInt);
	}

	@Override
	public final void reconnectionFailed(final Exception paramException) {
		Log.i(XmppConnection.TAG, String.format(
				"connection reconnectionFailed\n%s", paramException));
		owner.notifyHandlers(RoomEvent.reconnectionFailed.ordinal(),
				paramException);
	}

	@Override
	public final void reconnectionSuccessful() {
		Log.i(XmppConnection.TAG, "connection reconnectionSuccessful");
		owner.notifyHandlers(RoomEvent.reconnectionSuccessful.ordinal(),
				null);
	}
}
