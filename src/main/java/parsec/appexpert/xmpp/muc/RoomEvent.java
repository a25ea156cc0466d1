/*
 * Event codes for room and connection updates; handlers receive the ordinal as Message.what, so
 * reordering the constants changes every code.
 */
package parsec.appexpert.xmpp.muc;

public enum RoomEvent {
    roomjoined,
    roomfailed,
    roominfo,
    wanyou,
    connenct,
    reconnectionSuccessful,
    reconnectionFailed,
    reconnectingIn,
    connectionClosedOnError,
    connectionClosed,
}
