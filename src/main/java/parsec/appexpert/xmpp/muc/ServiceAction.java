/*
 * Commands for ServiceHandler, sent as the ordinal in Message.what.
 */
package parsec.appexpert.xmpp.muc;

public enum ServiceAction {
    WHAT_APP_ON,
    WHAT_APP_OFF,
    DISCONNECT
}
