/*
 * Checked exception that the room and connection code throws when joining, sending or connecting
 * fails, usually with the library exception kept as cause.
 */
package parsec.appexpert.xmpp.muc;

public final class MucException extends Exception {

    public MucException(String message) {
        super(message);
    }

    public MucException(String message, Throwable cause) {
        super(message, cause);
    }


}
