// Stand-in for Smack 3's UserStatusListener (obfuscated org.jivesoftware.smackx.muc.q): changes
// made to the user's own standing in a room (kick, ban, roles). The app's listener implements
// none of them and the in-process hub has no moderation, so the interface has no callbacks;
// the room only keeps the registered listeners.
package org.jivesoftware.smackx.muc;

public interface q {
}
