/*
 * Turns incoming packets into stored chat messages. A packet is used only when it is a d.h, its
 * a() equals d.k.chat, and it carries a JsonExtension. The extension body is parsed with
 * ChatMessage.fromJson and passed to ChatProvider.insertIfAbsent under the owner's account jid.
 */
package parsec.appexpert.xmpp.muc;

import org.jivesoftware.smack.PacketListener;
import org.json.JSONObject;

import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.utils.AppUtils2;

/**
 * Packet listener for connection
 * 
 */
final class SmackPacketListener implements PacketListener {

	final XmppConnection owner;

	SmackPacketListener(final XmppConnection owner) {
		this.owner = owner;
	}

	@Override
	public final void processPacket(org.jivesoftware.smack.d.l paramPacket) {

		if(XmppConnection.debugLogging) AppUtils2.logDebug(XmppConnection.TAG, String.format("processPacket XmppSmackImp %s", paramPacket.f()));

		// Any exception, such as a body that is not valid JSON, is logged and the packet is
		// dropped, so one bad packet cannot stop later ones from being handled.
		try {

			if (paramPacket instanceof org.jivesoftware.smack.d.h) {
				final org.jivesoftware.smack.d.h msg = (org.jivesoftware.smack.d.h) paramPacket;
				if (msg.a() == org.jivesoftware.smack.d.k.chat) {
					final JsonExtension extension = (JsonExtension) msg.c("json", "wanyou.lehe.com");
					if (extension != null) {
						if(XmppConnection.debugLogging) AppUtils2.logDebug(XmppConnection.TAG, String.format("processPacket XmppSmackImp chatMessage %s", extension.getBody()));

						final ChatMessage chatMessage = ChatMessage.fromJson(new JSONObject(extension.getBody()));
						if (chatMessage != null) {
							chatMessage.deliveryStatus = 3;
							// Incoming messages are filed under their sender, so friendId takes
							// sendUid.
							chatMessage.friendId = chatMessage.sendUid;

							ChatProvider.insertIfAbsent(owner.context, chatMessage, owner.account.jid);
						}
					}
				}
			}
		} catch (Exception e) {
			AppUtils2.logDebug(XmppConnection.TAG, "failed to processPacket");
			e.printStackTrace();
		}
	}

}
