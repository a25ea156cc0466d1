// Stand-in for Smack 3's ParticipantStatusListener (smackx.muc, unobfuscated): changes of the
// other occupants of a room. The in-process hub has no moderation, so of these only joined and
// left are ever called.
package org.jivesoftware.smackx.muc;

public interface ParticipantStatusListener {

    void joined(String participant);

    void left(String participant);

    void kicked(String participant, String actor, String reason);

    void voiceGranted(String participant);

    void voiceRevoked(String participant);

    void banned(String participant, String actor, String reason);

    void membershipGranted(String participant);

    void membershipRevoked(String participant);

    void moderatorGranted(String participant);

    void moderatorRevoked(String participant);

    void ownershipGranted(String participant);

    void ownershipRevoked(String participant);

    void adminGranted(String participant);

    void adminRevoked(String participant);

    void nicknameChanged(String participant, String newNickname);
}
