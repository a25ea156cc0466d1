// Stand-in for Smack 3's XMPPException (obfuscated org.jivesoftware.smack.at).
package org.jivesoftware.smack;

import org.jivesoftware.smack.d.XMPPError;

public class at extends XMPPException {

    public at(String message) {
        super(message, null, null);
    }

    public at(XMPPError error) {
        super(null, error, null);
    }

    public at(String message, Throwable cause) {
        super(message, null, cause);
    }

    /** getXMPPError. */
    public XMPPError a() {
        return getXMPPError();
    }
}
