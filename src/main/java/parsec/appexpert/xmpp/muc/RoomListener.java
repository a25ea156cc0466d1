/*
 * Room listener bound to a MucRoom; it declares no methods of its own.
 */
package parsec.appexpert.xmpp.muc;

final class RoomListener implements org.jivesoftware.smackx.muc.q {
    final MucRoom room;

    RoomListener(MucRoom wy) {
        room = wy;
    }
}
