/*
 * Listener that joinRoom attaches to a MucRoom; its only callback logs the two strings it
 * receives.
 */
package parsec.appexpert.xmpp.muc;

import android.util.Log;

final class SubjectListener implements org.jivesoftware.smackx.muc.p {
    final MucRoom room;

    SubjectListener(MucRoom room) {
        this.room = room;
    }

    @Override
    public void a(String subject, String from) {
        Log.i(MucRoom.TAG, String.format("subjectUpdated %s %s", subject, from));
    }
}
