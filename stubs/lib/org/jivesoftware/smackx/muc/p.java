// Stand-in for Smack 3's SubjectUpdatedListener (obfuscated org.jivesoftware.smackx.muc.p).
package org.jivesoftware.smackx.muc;

public interface p {

    /** subjectUpdated: the room's subject, and the occupant (or room) that set it. */
    void a(String subject, String from);
}
