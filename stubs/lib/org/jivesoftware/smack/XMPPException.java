// Stand-in for Smack 3's XMPPException (unobfuscated name): a failure reported by the XMPP
// service or the connection, with the stanza error when there is one. The obfuscated name
// org.jivesoftware.smack.at extends it.
package org.jivesoftware.smack;

import org.jivesoftware.smack.d.XMPPError;

public class XMPPException extends Exception {

    private final XMPPError error;

    public XMPPException(String message, XMPPError error, Throwable cause) {
        super(message, cause);
        this.error = error;
    }

    public XMPPError getXMPPError() {
        return error;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null && error != null) {
            return error.toString();
        }
        return message;
    }
}
