/*
 * Turns chat room and connection events into state on FloatingViewNew; each event arrives as a
 * Message whose what is a RoomEvent ordinal. Every event except reconnectionSuccessful sets the
 * owner's online flag, and each one calls setXmppStatus to show or hide the status indicator.
 * Joining a room also refreshes the last message and clears pending notifications for the joined
 * target. A successful reconnection rejoins the chat.
 */
package parsec.appexpert;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ChatEntry;
import parsec.appexpert.xmpp.muc.NotifierProvider;
import parsec.appexpert.xmpp.muc.RoomEvent;

final class FloatingHandler extends Handler {
    final FloatingViewNew owner;

    FloatingHandler(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }

    @Override
    public final void handleMessage(Message msg) {
        AppUtils2.logDebug(FloatingViewNew.TAG, String.format("Floating handler Message %s",
                new Object[]{msg}));
        // what must be a valid RoomEvent ordinal. A negative or too-large value is dropped, so
        // values()[what] cannot throw.
        if (msg.what < 0 || msg.what >= RoomEvent.values().length) {
            return;
        }
        switch (RoomEvent.values()[msg.what]) {
            case roominfo:
                this.owner.online = true;
                this.owner.setXmppStatus(false, View.GONE, 0, "");
                break;
            // Joining marks the owner online and pulls the latest message. It then deletes
            // notifications that match the kind of the entry's target: app, group room or user
            // feed. A target of any other type, or an obj that is not a ChatEntry, clears nothing.
            case roomjoined:
                this.owner.online = true;
                this.owner.setXmppStatus(false, View.GONE, 0, "");
                this.owner.fetchLastMessage();
                if (msg.obj instanceof ChatEntry) {
                    ChatEntry chatItem = (ChatEntry) msg.obj;
                    if (chatItem.target instanceof AppInfo) {
                        AppInfo mega = (AppInfo) chatItem.target;
                        NotifierProvider.deleteForApp(GlobalApplication.instance, mega);
                        break;
                    } else if (chatItem.target instanceof ChatRoom) {
                        NotifierProvider.deleteForGroup(GlobalApplication.instance, (ChatRoom) chatItem.target);
                        break;
                    } else if (chatItem.target instanceof UserProfile2) {
                        NotifierProvider.deleteForFeed(GlobalApplication.instance, (UserProfile2) chatItem.target);
                        break;
                    }
                }
                break;
            // Only roomfailed and the two connectionClosed events pass true as the first argument.
            // roomfailed is the only event that also shows the reconnect text.
            case roomfailed:
                this.owner.online = false;
                Object error = msg.obj;
                this.owner.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error, this.owner.getString(R.string.floating_chat_reconnect));
                break;
            case wanyou:
                this.owner.online = false;
                this.owner.setXmppStatus(false, View.GONE, 0, "");
                break;
            case connenct:
                this.owner.online = false;
                this.owner.setXmppStatus(false, View.GONE, 0, "");
                break;
            // Leaves online unchanged and hides the status before rejoining the chat.
            case reconnectionSuccessful:
                this.owner.setXmppStatus(false, View.GONE, 0, "");
                this.owner.rejoinChat();
                break;
            case reconnectionFailed:
                this.owner.online = false;
                this.owner.setXmppStatus(false, View.VISIBLE, R.drawable.ico_message_error, "");
                break;
            // obj is turned into text by string concatenation, so an Integer 5 displays as 5 and a
            // null obj displays as null.
            case reconnectingIn:
                this.owner.online = false;
                this.owner.setXmppStatus(false, View.VISIBLE, R.drawable.ico_message_error, "" + msg.obj);
                break;
            case connectionClosedOnError:
                this.owner.online = false;
                this.owner.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error, "");
                break;
            case connectionClosed:
                this.owner.online = false;
                this.owner.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error, "");
                break;
            default:
                break;
        }
    }
}
