// Stand-in for Smack 3's PacketListener (obfuscated org.jivesoftware.smack.n; the app also names
// it PacketListener, which extends this).
package org.jivesoftware.smack;

public interface n {

    void processPacket(org.jivesoftware.smack.d.l packet);
}
