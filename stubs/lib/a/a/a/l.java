// Stand-in for jxmpp's XmppStringprepException (obfuscated a.a.a.l): a string that is no valid
// part of an XMPP address.
package a.a.a;

import java.io.IOException;

public class l extends IOException {

    public l(String causingString, String message) {
        super(message + ": " + causingString);
    }
}
