// Stand-in for Smack 3's MultiUserChat (obfuscated org.jivesoftware.smackx.muc.d): one room on a
// connection. Joins and leaves with presence to room/nickname, keeps the occupants from the
// room's presence, tells the participant and subject listeners, and sends groupchat messages.
package org.jivesoftware.smackx.muc;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import android.util.Log;

import org.jivesoftware.smack.at;
import org.jivesoftware.smack.c.PacketFilter;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;
import org.jivesoftware.smack.d.l;
import org.jivesoftware.smack.d.m;

public class d {

    private static final String TAG = "MultiUserChat";
    private static final String MUC = "http://jabber.org/protocol/muc";

    private final d_2 connection;
    /** The room's bare address, lower case, as the room's stanzas give it. */
    private final String room;
    private volatile boolean joined;
    private volatile String nickname;
    private volatile String subject;
    private final Map<String, org.jivesoftware.smack.d.n> occupants = new ConcurrentHashMap<String, org.jivesoftware.smack.d.n>();

    private final List<ParticipantStatusListener> participantListeners = new CopyOnWriteArrayList<ParticipantStatusListener>();
    private final List<p> subjectListeners = new CopyOnWriteArrayList<p>();
    private final List<q> userStatusListeners = new CopyOnWriteArrayList<q>();

    private final PacketFilter fromRoom = new PacketFilter() {
        @Override
        public boolean accept(l packet) {
            String from = packet.getFrom();
            if (from == null) {
                return false;
            }
            int slash = from.indexOf('/');
            return (slash < 0 ? from : from.substring(0, slash)).equalsIgnoreCase(room);
        }
    };

    private final PacketFilter roomPresence = new PacketFilter() {
        @Override
        public boolean accept(l packet) {
            return packet instanceof org.jivesoftware.smack.d.n && fromRoom.accept(packet);
        }
    };

    private final PacketFilter roomMessages = new PacketFilter() {
        @Override
        public boolean accept(l packet) {
            return packet instanceof h && ((h) packet).a() == k.groupchat && fromRoom.accept(packet);
        }
    };

    /** Keeps the occupants and tells the participant listeners who joined and who left. */
    private final org.jivesoftware.smack.n presenceTracker = new org.jivesoftware.smack.n() {
        @Override
        public void processPacket(l packet) {
            org.jivesoftware.smack.d.n presence = (org.jivesoftware.smack.d.n) packet;
            String from = presence.getFrom();
            boolean self = from.equals(room + "/" + nickname);
            if (presence.getType() == org.jivesoftware.smack.d.p.available) {
                org.jivesoftware.smack.d.n old = occupants.put(from, presence);
                if (old == null && !self) {
                    for (ParticipantStatusListener listener : participantListeners) {
                        listener.joined(from);
                    }
                }
            } else if (presence.getType() == org.jivesoftware.smack.d.p.unavailable) {
                if (occupants.remove(from) != null && !self) {
                    for (ParticipantStatusListener listener : participantListeners) {
                        listener.left(from);
                    }
                }
            }
        }
    };

    /** Tells the subject listeners when the room's subject is given or changed. */
    private final org.jivesoftware.smack.n subjectTracker = new org.jivesoftware.smack.n() {
        @Override
        public void processPacket(l packet) {
            h message = (h) packet;
            if (message.getSubject() == null) {
                return;
            }
            subject = message.getSubject();
            for (p listener : subjectListeners) {
                listener.a(subject, message.getFrom());
            }
        }
    };

    public d(d_2 connection, String room) {
        this.connection = connection;
        this.room = room.toLowerCase(Locale.ROOT);
    }

    /** isJoined. */
    public boolean a() {
        return joined;
    }

    /**
     * join: enters the room under the nickname and waits up to timeout ms for the room's answer.
     * History (as much as asked for, or the room's default when history is null) and the subject
     * follow the answer.
     */
    public synchronized void a(a.a.a.k nick, b history, long timeout) throws at {
        if (nick == null) {
            throw new IllegalArgumentException("Nickname must not be null or blank.");
        }
        if (joined) {
            b();
        }
        nickname = nick.toString();
        final String roomJid = room + "/" + nickname;
        final BlockingQueue<org.jivesoftware.smack.d.n> answers = new LinkedBlockingQueue<org.jivesoftware.smack.d.n>();
        org.jivesoftware.smack.n answerCollector = new org.jivesoftware.smack.n() {
            @Override
            public void processPacket(l packet) {
                answers.offer((org.jivesoftware.smack.d.n) packet);
            }
        };
        PacketFilter answerFilter = new PacketFilter() {
            @Override
            public boolean accept(l packet) {
                if (!(packet instanceof org.jivesoftware.smack.d.n) || !roomJid.equals(packet.getFrom())) {
                    return false;
                }
                org.jivesoftware.smack.d.p type = ((org.jivesoftware.smack.d.n) packet).getType();
                return type == org.jivesoftware.smack.d.p.available || type == org.jivesoftware.smack.d.p.error;
            }
        };
        connection.a(presenceTracker, roomPresence);
        connection.a(subjectTracker, roomMessages);
        connection.a(answerCollector, answerFilter);

        org.jivesoftware.smack.d.n join = new org.jivesoftware.smack.d.n(org.jivesoftware.smack.d.p.available);
        join.setTo(roomJid);
        join.a(new JoinExtension(history));
        org.jivesoftware.smack.d.n answer = null;
        try {
            connection.a(join);
            answer = answers.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            removeTrackers();
            throw e;
        } finally {
            connection.a(answerCollector);
        }
        if (answer == null) {
            removeTrackers();
            throw new at("No response from server.");
        }
        if (answer.getError() != null) {
            removeTrackers();
            throw new at(answer.getError());
        }
        joined = true;
    }

    private void removeTrackers() {
        connection.a(presenceTracker);
        connection.a(subjectTracker);
        occupants.clear();
    }

    /** leave: unavailable presence to the room. */
    public synchronized void b() {
        if (!joined) {
            return;
        }
        try {
            if (connection.g()) {
                org.jivesoftware.smack.d.n leave = new org.jivesoftware.smack.d.n(org.jivesoftware.smack.d.p.unavailable);
                leave.setTo(room + "/" + nickname);
                connection.a(leave);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "leave presence not sent", e);
        } finally {
            removeTrackers();
            joined = false;
        }
    }

    /** sendMessage. */
    public void a(h message) throws at {
        try {
            connection.a(message);
        } catch (IllegalStateException e) {
            throw new at(e.getMessage(), e);
        }
    }

    /** addMessageListener: the listener gets the room's groupchat messages. */
    public void a(org.jivesoftware.smack.n listener) {
        connection.a(listener, roomMessages);
    }

    /** removeMessageListener. */
    public void b(org.jivesoftware.smack.n listener) {
        connection.a(listener);
    }

    /** addSubjectUpdatedListener. */
    public void a(p listener) {
        if (!subjectListeners.contains(listener)) {
            subjectListeners.add(listener);
        }
    }

    /** removeSubjectUpdatedListener. */
    public void b(p listener) {
        subjectListeners.remove(listener);
    }

    /** addUserStatusListener. */
    public void a(q listener) {
        if (!userStatusListeners.contains(listener)) {
            userStatusListeners.add(listener);
        }
    }

    /** removeUserStatusListener. */
    public void b(q listener) {
        userStatusListeners.remove(listener);
    }

    /** addParticipantStatusListener. */
    public void a(ParticipantStatusListener listener) {
        if (!participantListeners.contains(listener)) {
            participantListeners.add(listener);
        }
    }

    /** removeParticipantStatusListener. */
    public void b(ParticipantStatusListener listener) {
        participantListeners.remove(listener);
    }

    /** The join presence's <x xmlns="http://jabber.org/protocol/muc"/>, with the history asked for. */
    private static final class JoinExtension implements m {
        private final b history;

        JoinExtension(b history) {
            this.history = history;
        }

        @Override
        public String a() {
            return "x";
        }

        @Override
        public String b() {
            return MUC;
        }

        @Override
        public String c() {
            return "<x xmlns=\"" + MUC + "\">" + (history == null ? "" : history.toXML()) + "</x>";
        }
    }
}
