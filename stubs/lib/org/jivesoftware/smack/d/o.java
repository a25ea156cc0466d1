// Stand-in for Smack 3's Presence.Mode (obfuscated org.jivesoftware.smack.d.o).
package org.jivesoftware.smack.d;

public enum o {
    chat, available, away, xa, dnd;

    /** The mode named by a presence's show element; a missing one is available. */
    public static o fromString(String name) {
        if (name != null) {
            for (o mode : values()) {
                if (mode.name().equals(name)) {
                    return mode;
                }
            }
        }
        return available;
    }
}
