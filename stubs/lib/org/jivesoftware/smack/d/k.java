// Stand-in for Smack 3's Message.Type (obfuscated org.jivesoftware.smack.d.k).
package org.jivesoftware.smack.d;

public enum k {
    normal, chat, groupchat, headline, error;

    /** The type named by a stanza's type attribute; a missing or unknown one is normal. */
    public static k fromString(String name) {
        if (name != null) {
            for (k type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return normal;
    }
}
