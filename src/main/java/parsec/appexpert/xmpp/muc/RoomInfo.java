package parsec.appexpert.xmpp.muc;

/**
 * A chat room as m=chat describes it (data.chat.chatroom).
 */
final class RoomInfo {
	String roomId;
	String xmppChatroom;
	String roomName;
	int roomType;
	String id;
	String notice;
	String noticeUrl;
}
