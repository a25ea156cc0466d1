package parsec.appexpert.xmpp.muc;

/**
 * The chat login the server hands out (m=chat, data.chat): the XMPP user and, for rooms, the
 * room it belongs to.
 */
final class ChatInfo {
	Credentials user;
	RoomInfo room;
}
