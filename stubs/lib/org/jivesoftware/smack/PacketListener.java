// Stand-in for Smack 3's PacketListener under its unobfuscated name; the same listener as
// org.jivesoftware.smack.n, which the connection takes.
package org.jivesoftware.smack;

public interface PacketListener extends n {
}
