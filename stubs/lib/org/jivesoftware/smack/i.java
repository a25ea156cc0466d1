// Stand-in for Smack 3's ConnectionCreationListener (obfuscated org.jivesoftware.smack.i).
package org.jivesoftware.smack;

public interface i {

    /** connectionCreated: a connection was established for the first time. */
    void a(d_2 connection);
}
