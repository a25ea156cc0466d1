// Stand-in for Smack 3's Presence.Type (obfuscated org.jivesoftware.smack.d.p).
package org.jivesoftware.smack.d;

public enum p {
    available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error;

    /** The type named by a stanza's type attribute; a missing one is available. */
    public static p fromString(String name) {
        if (name != null) {
            for (p type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return available;
    }
}
