// Stand-in for Smack 3's SmackConfiguration (obfuscated org.jivesoftware.smack.ar).
package org.jivesoftware.smack;

public final class ar {

    private static final String VERSION = "3.2.2";

    /** Milliseconds to wait for the answer to a request (a room join). */
    private static int packetReplyTimeout = 5000;

    private ar() {
    }

    /** getPacketReplyTimeout. */
    public static int b() {
        return packetReplyTimeout;
    }

    /** getVersion. */
    public static String c() {
        return VERSION;
    }
}
