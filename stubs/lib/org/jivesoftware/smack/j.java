// Stand-in for Smack 3's ConnectionListener (obfuscated org.jivesoftware.smack.j; the app also
// names it ConnectionListener, which extends this).
package org.jivesoftware.smack;

public interface j {

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectingIn(int seconds);

    void reconnectionSuccessful();

    void reconnectionFailed(Exception e);
}
