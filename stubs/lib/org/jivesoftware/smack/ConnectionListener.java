// Stand-in for Smack 3's ConnectionListener under its unobfuscated name; the same listener as
// org.jivesoftware.smack.j, which the connection takes.
package org.jivesoftware.smack;

public interface ConnectionListener extends j {
}
