/*
 * Turns XMPP room and connection events into UI state on the host chat view. msg.what is read as a
 * RoomEvent ordinal, and msg.obj carries whatever payload that event has. Each handled event calls
 * setXmppStatus to show or hide the status indicator, and some also set the host's connected flag.
 * A joined room clears stored notifications for its target, a failed join toasts an error, and a
 * successful reconnection joins the room again.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ChatEntry;
import parsec.appexpert.xmpp.muc.NotifierProvider;
import parsec.appexpert.xmpp.muc.RoomEvent;

final class ChatMessageHandler
extends Handler
{
	ChatMessageHandler(ChatActionView cv) {
		innerHost = cv;
	}

	final ChatActionView innerHost;

	@Override
	public final void handleMessage(Message msg) {
		AppUtils2.logDebug(ChatActionView.TAG2,
				String.format("Chat onGroupMessage Message %s", msg));

		// The bounds check keeps the values() lookup from throwing: for example, what -1, or what
		// equal to the enum's length, is dropped without any effect.
		if (msg.what >= 0 && msg.what < RoomEvent.values().length) {
			RoomEvent roomEvent = RoomEvent.values()[msg.what];

			switch (roomEvent) {
			case roominfo:
				innerHost.connected = true;
				innerHost.setXmppStatus(false, View.GONE, 0, "");
				break;
			case roomjoined:
				innerHost.connected = true;
				innerHost.setXmppStatus(false, View.GONE, 0, "");

				// The target's type picks which notifications are cleared: app, group or feed. Any
				// other target, or a non-ChatEntry obj, clears nothing.
				if (msg.obj instanceof ChatEntry) {
					ChatEntry room = (ChatEntry) msg.obj;
					if (room.target instanceof AppInfo) {
						NotifierProvider.deleteForApp(
								GlobalApplication.instance,
								(AppInfo) room.target);
					} else if (room.target instanceof ChatRoom) {
						NotifierProvider.deleteForGroup(
								GlobalApplication.instance,
								(ChatRoom) room.target);
					} else if (room.target instanceof UserProfile2) {
						NotifierProvider.deleteForFeed(
								GlobalApplication.instance,
								(UserProfile2) room.target);
					}
				}
				break;
			case roomfailed:
				// A toast appears only when obj is an Exception, but the reconnect status below is
				// set in every case.
				if (msg.obj instanceof Exception) {
					Exception ex = (Exception) msg.obj;
					String text = AppUtils2.getErrorMessage(innerHost.context, ex,
							R.string.chat_online_failed);
					innerHost.sendToastText(text);
				}

				// Here 0 is View.VISIBLE, so the error icon and the reconnect text are shown.
				innerHost.setXmppStatus(true, 0, R.drawable.ico_message_error,
						innerHost.getStringRes(R.string.floating_chat_reconnect));
				break;
			case wanyou:
				innerHost.setXmppStatus(false, View.GONE, 0, "");
				break;
			case connenct:
				innerHost.setXmppStatus(false, View.GONE, 0, "");
				break;
			case reconnectionSuccessful:
				innerHost.joinRoom();
				innerHost.setXmppStatus(false, View.GONE, 0, "");
				break;
			case reconnectionFailed:
				innerHost.setXmppStatus(false, View.VISIBLE, R.drawable.ico_message_error,
						"");
				break;
			case reconnectingIn:
				// The text is obj converted to a string, so a null obj shows "null".
				innerHost.setXmppStatus(false, View.VISIBLE, R.drawable.ico_message_error,
						"" + msg.obj);
				break;
			case connectionClosedOnError:
				// Both closed cases mark the host as disconnected and pass true as the first
				// argument, unlike reconnectionFailed, which passes false and leaves connected
				// unchanged.
				innerHost.connected = false;
				innerHost.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error,
						"");
				break;
			case connectionClosed:
				innerHost.connected = false;
				innerHost.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error,
						"");
				break;
			default:
				break;
			}
		}
	}
}
