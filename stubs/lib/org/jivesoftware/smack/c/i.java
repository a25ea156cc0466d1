// Stand-in for Smack 3's PacketTypeFilter (obfuscated org.jivesoftware.smack.c.i): accepts the
// packets of one class (Message, Presence, ...).
package org.jivesoftware.smack.c;

import org.jivesoftware.smack.d.l;

public class i implements PacketFilter {

    private final Class<?> packetType;

    public i(Class<?> packetType) {
        if (!l.class.isAssignableFrom(packetType)) {
            throw new IllegalArgumentException("Packet type must be a sub-class of Packet.");
        }
        this.packetType = packetType;
    }

    @Override
    public boolean accept(l packet) {
        return packetType.isInstance(packet);
    }
}
