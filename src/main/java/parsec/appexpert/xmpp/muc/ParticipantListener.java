/*
 * Turns room participant events into local chat notices and handler updates. Joins and departures
 * write a notice only when debugging is enabled and the nickname is not one fixed value, and both
 * then post roominfo with the room object to the room's handlers. A nickname change stores the new
 * full jid in pendingNicks and always writes a change notice, so a later join from that jid is
 * consumed without a second notice. The other status callbacks have empty bodies.
 */
package parsec.appexpert.xmpp.muc;

import android.util.Log;

import org.jivesoftware.smackx.muc.ParticipantStatusListener;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;

final class ParticipantListener implements ParticipantStatusListener {
    final MucRoom room;

    ParticipantListener(MucRoom wy) {
        room = wy;
    }

    @Override
    public void adminGranted(String participant) {
    }

    @Override
    public void adminRevoked(String participant) {
    }

    @Override
    public void banned(String participant, String by, String reason) {
    }

    @Override
    public void joined(String jid) {
        Log.i(MucRoom.TAG, String.format("addParticipantStatusListener joined %s", jid));
        String nick = MucRoom.getNickName(jid);
        // The lookup uses the full jid as given. For example, after
        // nicknameChanged("room@host/Bob", "Rob") stores "room@host/Rob", a join from
        // "room@host/Rob" removes that key and writes nothing.
        if (room.pendingNicks.containsKey(jid))
            room.pendingNicks.remove(jid);
        else if("\u804a\u5929\u5ba4\u7ba1\u7406\u5458".equals(nick)==false){
            if(AppConfig.debugEnabled) {
                ChatMessage m = room.createNotice(room.context.getString(R.string.chat_room_join, nick));
                ChatProvider.insertIfAbsent(room.context, m, room.roomInfo.user.jid);
            }
        }
        // Posted even when the join was consumed or the notice was skipped, so handlers refresh on
        // every join.
        room.notifyHandlers(RoomEvent.roominfo.ordinal(),room.muc);
    }

    @Override
    public void kicked(String participant, String by, String reason) {
    }

    @Override
    public void left(String jid) {
        Log.i(MucRoom.TAG, String.format("addParticipantStatusListener left %s", jid));
        String nick = MucRoom.getNickName(jid);
        // Unlike joined, there is no pendingNicks check here: every departure outside the fixed
        // nickname gets a notice when debugging is on.
        if("\u804a\u5929\u5ba4\u7ba1\u7406\u5458".equals(nick)==false && AppConfig.debugEnabled) {
            ChatMessage m = room.createNotice(room.context.getString(R.string.chat_room_left, nick));
            ChatProvider.insertIfAbsent(room.context, m, room.roomInfo.user.jid);
        }
        room.notifyHandlers(RoomEvent.roominfo.ordinal(),room.muc);
    }

    @Override
    public void membershipGranted(String participant) {
    }

    @Override
    public void membershipRevoked(String participant) {
    }

    @Override
    public void moderatorGranted(String participant) {
    }

    @Override
    public void moderatorRevoked(String participant) {
    }

    @Override
    public void nicknameChanged(String jid, String newName) {
        Log.i(MucRoom.TAG, String.format("addParticipantStatusListener nicknameChanged old=%s new=%s", jid, newName));
        String nick = MucRoom.getNickName(jid);
        // Unlike join and leave, there is no debug check and no roominfo post here; the notice
        // shows the old nick taken from jid next to newName as received.
        if("\u804a\u5929\u5ba4\u7ba1\u7406\u5458".equals(nick)==false) {
            String uid = MucRoom.getJabberId(jid);
            // The key pairs the lower-cased bare jid with the new nickname in its original case,
            // so it matches a later join only if that jid has the same form.
            room.pendingNicks.put(uid + "/" + newName, System.currentTimeMillis());

            ChatMessage m = room.createNotice(room.context.getString(R.string.chat_room_change_nick, nick, newName));
            ChatProvider.insertIfAbsent(room.context, m, room.roomInfo.user.jid);
        }
    }

    @Override
    public void ownershipGranted(String participant) {
    }

    @Override
    public void ownershipRevoked(String participant) {
    }

    @Override
    public void voiceGranted(String participant) {
    }

    @Override
    public void voiceRevoked(String participant) {
    }
}
