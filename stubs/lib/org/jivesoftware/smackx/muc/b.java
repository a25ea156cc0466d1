// Stand-in for Smack 3's DiscussionHistory (obfuscated org.jivesoftware.smackx.muc.b): how much
// of a room's history to receive on join.
package org.jivesoftware.smackx.muc;

public class b {

    /** The number of messages a() asks for. */
    private static final int MAX_STANZAS = 20;

    private int maxStanzas = -1;

    public b() {
    }

    /** setMaxStanzas: ask for the room's last 20 messages. */
    public void a() {
        maxStanzas = MAX_STANZAS;
    }

    /** The <history/> element for the join presence, or "" when nothing is asked for. */
    String toXML() {
        if (maxStanzas < 0) {
            return "";
        }
        return "<history maxstanzas=\"" + maxStanzas + "\"/>";
    }
}
