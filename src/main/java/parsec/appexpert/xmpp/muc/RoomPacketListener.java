/*
 * Handles packets delivered to a joined room: message stanzas with the custom json extension are
 * parsed into a ChatMessage, tagged with the room's target and stored through ChatProvider under
 * the local user's jid. Packets of any other kind, or without the extension, are ignored.
 */
package parsec.appexpert.xmpp.muc;

import org.json.JSONObject;

import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.utils.AppUtils2;

final class RoomPacketListener implements org.jivesoftware.smack.n {
    final MucRoom room;

    RoomPacketListener(MucRoom wy) {
        room = wy;
    }

    @Override
    public void processPacket(org.jivesoftware.smack.d.l packet) {
        if(XmppConnection.debugLogging) {
            AppUtils2.logDebug(MucRoom.TAG, String.format("processPacket MucSmackImp packet %s", new Object[]{packet.f()}));
        }
        try {
            if(packet instanceof org.jivesoftware.smack.d.h)
            {
                org.jivesoftware.smack.d.h m=(org.jivesoftware.smack.d.h)packet;
                // The cast depends on the json provider registered in the static blocks; a null
                // result means no extension, and the packet is skipped.
                JsonExtension extension = (JsonExtension)m.c("json", "wanyou.lehe.com");
                if(extension!=null)
                {
                    if(XmppConnection.debugLogging) {
                        AppUtils2.logDebug(MucRoom.TAG, String.format("processPacket MucSmackImp chatMessage %s",extension.getBody()));
                    }
                    ChatMessage chatMessage = ChatMessage.fromJson(new JSONObject(extension.getBody()));
                    if (chatMessage != null) {
                        // Every incoming message is marked with delivery status 3, and type-3
                        // messages are dropped; type 3 is also the type createNotice gives to
                        // local notices.
                        chatMessage.deliveryStatus = 3;
                        if (3 != chatMessage.type) {
                            XmppConnection.applyEvent(chatMessage, this.room.roomInfo.target);
                            ChatProvider.insertIfAbsent(this.room.context, chatMessage, this.room.roomInfo.user.jid);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
