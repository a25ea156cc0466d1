// Part of the Smack 3 stand-in: the in-process chat server (one per JVM) the connections
// (org.jivesoftware.smack.as) attach to instead of a socket. It keeps the logged-in sessions and
// the multi-user rooms, routes one-to-one messages and directed presence by address, answers room
// joins (occupants' presence, history with a delay stamp, subject) and leaves, broadcasts
// groupchat messages, and answers disco#info for rooms and the server. Stanzas reach the
// receiving connection as XML, which it reads back with its provider registry.
package org.jivesoftware.smack;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import android.util.Log;

import org.jivesoftware.smack.d.IQ;
import org.jivesoftware.smack.d.XMPPError;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;
import org.jivesoftware.smack.d.l;
import org.jivesoftware.smack.d.m;
import org.jivesoftware.smack.d.p;
import org.jivesoftware.smack.h.u;

public final class ChatHub {

    private static final String TAG = "ChatHub";
    /** Messages a room keeps for the history it sends on join. */
    private static final int HISTORY_SIZE = 50;
    private static final String MUC = "http://jabber.org/protocol/muc";
    private static final String MUC_USER = "http://jabber.org/protocol/muc#user";
    private static final String DISCO_INFO = "http://jabber.org/protocol/disco#info";

    private static final Object LOCK = new Object();
    private static final Set<as> connections = new LinkedHashSet<as>();
    /** Logged-in sessions by full address (node and domain lower case). */
    private static final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private static final Map<as, Session> byConnection = new HashMap<as, Session>();
    /** Rooms by bare address (lower case); a room lives from its first join on. */
    private static final Map<String, Room> rooms = new HashMap<String, Room>();

    private ChatHub() {
    }

    private static final class Session {
        final as connection;
        final String jid;
        boolean available;
        int priority;

        Session(as connection, String jid) {
            this.connection = connection;
            this.jid = jid;
        }
    }

    private static final class Occupant {
        final Session session;
        final String nick;
        org.jivesoftware.smack.d.n presence;

        Occupant(Session session, String nick, org.jivesoftware.smack.d.n presence) {
            this.session = session;
            this.nick = nick;
            this.presence = presence;
        }
    }

    private static final class Said {
        final h message;
        final String from;
        final long time;

        Said(h message, String from, long time) {
            this.message = message;
            this.from = from;
            this.time = time;
        }
    }

    private static final class Room {
        final String jid;
        final Map<String, Occupant> occupants = new LinkedHashMap<String, Occupant>();
        final Deque<Said> history = new ArrayDeque<Said>();
        String subject = "";
        String subjectFrom;

        Room(String jid) {
            this.jid = jid;
        }

        Occupant find(Session session) {
            for (Occupant occupant : occupants.values()) {
                if (occupant.session == session) {
                    return occupant;
                }
            }
            return null;
        }
    }

    /* ============================ addresses ============================ */

    static String bare(String jid) {
        int slash = jid.indexOf('/');
        return (slash < 0 ? jid : jid.substring(0, slash)).toLowerCase(Locale.ROOT);
    }

    static String resource(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 || slash == jid.length() - 1 ? null : jid.substring(slash + 1);
    }

    private static String normalize(String jid) {
        String resource = resource(jid);
        return resource == null ? bare(jid) : bare(jid) + "/" + resource;
    }

    /* ============================ calls from the connections ============================ */

    static void connect(as connection) {
        synchronized (LOCK) {
            connections.add(connection);
        }
    }

    /** A second login under the same full address replaces the first, which is closed on error (conflict). */
    static void login(as connection, String jid) {
        synchronized (LOCK) {
            Session old = sessions.get(jid);
            if (old != null && old.connection != connection) {
                drop(old.connection);
                old.connection.closedOnError(new at("stream:error (conflict): replaced by new connection"), false);
            }
            Session session = new Session(connection, jid);
            sessions.put(jid, session);
            byConnection.put(connection, session);
        }
    }

    static void close(as connection) {
        synchronized (LOCK) {
            drop(connection);
        }
    }

    static void route(as connection, l packet) {
        synchronized (LOCK) {
            Session session = byConnection.get(connection);
            if (session == null) {
                Log.w(TAG, "stanza from a connection that is not logged in dropped: " + packet.f());
                return;
            }
            if (packet instanceof org.jivesoftware.smack.d.n) {
                routePresence(session, (org.jivesoftware.smack.d.n) packet);
            } else if (packet instanceof h) {
                routeMessage(session, (h) packet);
            } else if (packet instanceof IQ) {
                routeIQ(session, (IQ) packet);
            }
        }
    }

    /* ============================ administration (tests) ============================ */

    /** Sets a room's subject, as the room's owner would, and tells the occupants. */
    public static void setSubject(String roomJid, String subject) {
        synchronized (LOCK) {
            String jid = bare(roomJid);
            Room room = rooms.get(jid);
            if (room == null) {
                room = new Room(jid);
                rooms.put(jid, room);
            }
            room.subject = subject;
            room.subjectFrom = room.jid;
            for (Occupant occupant : room.occupants.values()) {
                deliver(occupant.session, subjectMessage(room, occupant.session));
            }
        }
    }

    /**
     * Closes every connection on error, as a server going down would; connections that allow it
     * reconnect.
     */
    public static void dropConnections() {
        synchronized (LOCK) {
            for (as connection : new ArrayList<as>(connections)) {
                drop(connection);
                connection.closedOnError(new at("stream:error (system-shutdown)"), true);
            }
        }
    }

    /* ============================ routing ============================ */

    /** Forgets a connection: its session ends and it leaves every room it is in. */
    private static void drop(as connection) {
        connections.remove(connection);
        Session session = byConnection.remove(connection);
        if (session == null) {
            return;
        }
        sessions.remove(session.jid);
        for (Room room : rooms.values()) {
            Occupant occupant = room.find(session);
            if (occupant != null) {
                leave(room, occupant, null, false);
            }
        }
    }

    private static void deliver(Session session, String xml) {
        session.connection.deliver(xml);
    }

    private static void routePresence(Session session, org.jivesoftware.smack.d.n presence) {
        String to = presence.getTo();
        if (to == null) {
            // presence to the server: the session's own availability
            session.available = presence.getType() == p.available;
            session.priority = presence.getPriority();
            return;
        }
        String roomJid = bare(to);
        String nick = resource(to);
        Room room = rooms.get(roomJid);
        if (room == null && nick != null && presence.getType() == p.available && presence.c("x", MUC) != null) {
            room = new Room(roomJid);
            rooms.put(roomJid, room);
        }
        if (room != null) {
            if (nick != null) {
                roomPresence(room, session, nick, presence);
            }
            return;
        }
        // directed presence to a user
        for (Session target : recipients(to)) {
            deliver(target, presence.toXML(session.jid, to, null));
        }
    }

    private static void roomPresence(Room room, Session session, String nick, org.jivesoftware.smack.d.n presence) {
        Occupant me = room.find(session);
        if (presence.getType() == p.unavailable) {
            if (me != null && me.nick.equals(nick)) {
                leave(room, me, presence.getStatus(), true);
            }
            return;
        }
        if (presence.getType() != p.available) {
            return;
        }
        if (nick.trim().length() == 0) {
            replyError(session, presence, new XMPPError(400, "modify", "jid-malformed", null));
            return;
        }
        Occupant holder = room.occupants.get(nick);
        if (holder != null && holder.session != session) {
            replyError(session, presence, new XMPPError(409, "cancel", "conflict", "That nickname is already in use by another occupant"));
            return;
        }
        if (me != null && me.nick.equals(nick)) {
            // a status change of an occupant
            me.presence = occupantPresence(presence);
            for (Occupant each : room.occupants.values()) {
                deliver(each.session, me.presence.toXML(room.jid + "/" + me.nick, each.session.jid, mucUser(true, each == me)));
            }
            return;
        }
        if (me != null) {
            // joining under another nickname: the old one leaves
            leave(room, me, null, true);
        }
        Occupant joiner = new Occupant(session, nick, occupantPresence(presence));
        for (Occupant other : room.occupants.values()) {
            deliver(session, other.presence.toXML(room.jid + "/" + other.nick, session.jid, mucUser(true, false)));
        }
        room.occupants.put(nick, joiner);
        for (Occupant each : room.occupants.values()) {
            deliver(each.session, joiner.presence.toXML(room.jid + "/" + nick, each.session.jid, mucUser(true, each == joiner)));
        }
        sendHistory(room, session, presence);
        deliver(session, subjectMessage(room, session));
    }

    private static org.jivesoftware.smack.d.n occupantPresence(org.jivesoftware.smack.d.n presence) {
        org.jivesoftware.smack.d.n copy = new org.jivesoftware.smack.d.n(p.available);
        if (presence.getMode() != org.jivesoftware.smack.d.o.available) {
            copy.a(presence.getMode());
        }
        if (presence.getStatus() != null) {
            copy.a(presence.getStatus());
        }
        return copy;
    }

    private static String mucUser(boolean present, boolean self) {
        return "<x xmlns=\"" + MUC_USER + "\"><item affiliation=\"none\" role=\""
                + (present ? "participant" : "none") + "\"/>"
                + (self ? "<status code=\"110\"/>" : "") + "</x>";
    }

    private static void leave(Room room, Occupant occupant, String status, boolean tellLeaver) {
        room.occupants.remove(occupant.nick);
        org.jivesoftware.smack.d.n gone = new org.jivesoftware.smack.d.n(p.unavailable);
        if (status != null) {
            gone.a(status);
        }
        String from = room.jid + "/" + occupant.nick;
        for (Occupant each : room.occupants.values()) {
            deliver(each.session, gone.toXML(from, each.session.jid, mucUser(false, false)));
        }
        if (tellLeaver) {
            deliver(occupant.session, gone.toXML(from, occupant.session.jid, mucUser(false, true)));
        }
    }

    /**
     * The room's last messages, as many as the join's history element allows (maxstanzas,
     * maxchars="0" for none, seconds), each with the time it was said.
     */
    private static void sendHistory(Room room, Session session, org.jivesoftware.smack.d.n join) {
        int max = HISTORY_SIZE;
        long since = 0;
        m mucExtension = join.c("x", MUC);
        if (mucExtension != null) {
            Map<String, String> request = PacketParser.attributesOf(mucExtension.c(), "history");
            try {
                if (request.containsKey("maxstanzas")) {
                    max = Math.min(max, Integer.parseInt(request.get("maxstanzas").trim()));
                }
                if ("0".equals(request.get("maxchars"))) {
                    max = 0;
                }
                if (request.containsKey("seconds")) {
                    since = System.currentTimeMillis() - 1000L * Long.parseLong(request.get("seconds").trim());
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad history request " + request);
            }
        }
        List<Said> said = new ArrayList<Said>();
        for (Said each : room.history) {
            if (each.time >= since) {
                said.add(each);
            }
        }
        for (Said each : said.subList(Math.max(0, said.size() - Math.max(0, max)), said.size())) {
            deliver(session, each.message.toXML(each.from, session.jid, delay(room.jid, each.time)));
        }
    }

    private static String delay(String from, long time) {
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat legacy = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss", Locale.US);
        legacy.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(time);
        return "<delay xmlns=\"urn:xmpp:delay\" from=\"" + u.g(from) + "\" stamp=\"" + stamp.format(date) + "\"/>"
                + "<x xmlns=\"jabber:x:delay\" from=\"" + u.g(from) + "\" stamp=\"" + legacy.format(date) + "\"/>";
    }

    private static String subjectMessage(Room room, Session session) {
        h subject = new h(session.jid, k.groupchat);
        subject.setSubject(room.subject);
        return subject.toXML(room.subjectFrom != null ? room.subjectFrom : room.jid, session.jid, null);
    }

    private static void routeMessage(Session session, h message) {
        String to = message.getTo();
        if (to == null) {
            return;
        }
        Room room = rooms.get(bare(to));
        if (room != null) {
            Occupant me = room.find(session);
            String nick = resource(to);
            if (me == null || (nick == null && message.a() != k.groupchat)) {
                replyError(session, message, new XMPPError(406, "modify", "not-acceptable", "Only occupants are allowed to send messages to the conference"));
                return;
            }
            String from = room.jid + "/" + me.nick;
            if (nick != null) {
                // a private message to one occupant
                Occupant target = room.occupants.get(nick);
                if (target == null) {
                    replyError(session, message, new XMPPError(404, "cancel", "item-not-found", null));
                } else {
                    deliver(target.session, message.toXML(from, target.session.jid, null));
                }
                return;
            }
            if (message.getSubject() != null) {
                room.subject = message.getSubject();
                room.subjectFrom = from;
            }
            if (message.getBody() != null) {
                room.history.addLast(new Said(message, from, System.currentTimeMillis()));
                while (room.history.size() > HISTORY_SIZE) {
                    room.history.removeFirst();
                }
            }
            for (Occupant each : room.occupants.values()) {
                deliver(each.session, message.toXML(from, each.session.jid, null));
            }
            return;
        }
        List<Session> targets = recipients(to);
        if (targets.isEmpty()) {
            replyError(session, message, new XMPPError(503, "cancel", "service-unavailable", null));
            return;
        }
        for (Session target : targets) {
            deliver(target, message.toXML(session.jid, to, null));
        }
    }

    /**
     * The sessions a stanza to this address goes to: the one session of a full address; for a bare
     * address the available sessions with a priority of 0 or more, or, when there are none, all
     * of the user's sessions.
     */
    private static List<Session> recipients(String to) {
        List<Session> found = new ArrayList<Session>();
        if (resource(to) != null) {
            Session session = sessions.get(normalize(to));
            if (session != null) {
                found.add(session);
            }
            return found;
        }
        String user = bare(to);
        List<Session> all = new ArrayList<Session>();
        for (Session session : sessions.values()) {
            if (bare(session.jid).equals(user)) {
                all.add(session);
                if (session.available && session.priority >= 0) {
                    found.add(session);
                }
            }
        }
        return found.isEmpty() ? all : found;
    }

    private static void routeIQ(Session session, IQ iq) {
        String to = iq.getTo();
        if (to != null && resource(to) != null && !rooms.containsKey(bare(to))) {
            Session target = sessions.get(normalize(to));
            if (target != null) {
                deliver(target, iq.toXML(session.jid, to, null));
                return;
            }
        } else if (iq.getType() == IQ.Type.get && iq.getChildElementXML() != null) {
            String[] child = PacketParser.rootOf(iq.getChildElementXML());
            if (child != null && "query".equals(child[0]) && DISCO_INFO.equals(child[1])) {
                String target = to == null ? session.connection.getServiceName() : bare(to);
                String query = null;
                Room room = rooms.get(target);
                if (room != null) {
                    query = "<identity category=\"conference\" type=\"text\" name=\""
                            + u.g(target.substring(0, Math.max(0, target.indexOf('@')))) + "\"/>"
                            + "<feature var=\"" + MUC + "\"/><feature var=\"" + DISCO_INFO + "\"/>"
                            + "<feature var=\"muc_persistent\"/><feature var=\"muc_open\"/>";
                } else if (target != null && target.indexOf('@') < 0) {
                    query = "<identity category=\"server\" type=\"im\" name=\"ChatHub\"/>"
                            + "<feature var=\"" + DISCO_INFO + "\"/><feature var=\"" + MUC + "\"/>";
                }
                if (query != null) {
                    deliver(session, "<iq id=\"" + u.g(iq.getPacketID()) + "\" type=\"result\" from=\"" + u.g(target)
                            + "\" to=\"" + u.g(session.jid) + "\"><query xmlns=\"" + DISCO_INFO + "\">" + query + "</query></iq>");
                    return;
                }
            }
        }
        if (iq.getType() == IQ.Type.get || iq.getType() == IQ.Type.set) {
            replyError(session, iq, new XMPPError(503, "cancel", "service-unavailable", null));
        }
    }

    /** Sends the sender an error reply to its stanza; errors are never answered with errors. */
    private static void replyError(Session session, l packet, XMPPError error) {
        String name;
        if (packet instanceof h) {
            if (((h) packet).a() == k.error) {
                return;
            }
            name = "message";
        } else if (packet instanceof org.jivesoftware.smack.d.n) {
            if (((org.jivesoftware.smack.d.n) packet).getType() == p.error) {
                return;
            }
            name = "presence";
        } else {
            name = "iq";
        }
        StringBuilder xml = new StringBuilder("<").append(name);
        xml.append(" id=\"").append(u.g(packet.getPacketID())).append("\" type=\"error\"");
        if (packet.getTo() != null) {
            xml.append(" from=\"").append(u.g(normalize(packet.getTo()))).append('"');
        }
        xml.append(" to=\"").append(u.g(session.jid)).append("\">");
        xml.append(error.toXML()).append("</").append(name).append('>');
        deliver(session, xml.toString());
    }
}
