/*
 * Represents one multi-user chat room on an XmppConnection and links library room events to local
 * storage and Android handlers. Setup order matters: construct with a context, call setConnection,
 * then enterRoom to bind a ChatEntry and build the room object, then joinRoom to join and attach
 * the four listeners. The listeners report back through createNotice, pendingNicks and
 * notifyHandlers, which posts integer codes to every registered Handler. Outgoing messages go
 * through sendMessage2, and leaveRoom detaches the listeners; it runs on its own when
 * removeHandler empties the handler set.
 */
package parsec.appexpert.xmpp.muc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.at;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.chat.ChatMessage;

public class MucRoom {
    public static final String TAG = MucRoom.class.getSimpleName();

    static {
        // Registers providers for disco#info queries, the two delay namespaces and the custom json
        // element; XmppConnection's static block repeats the same four registrations, so whichever
        // class loads first installs the json provider used by RoomPacketListener.
        org.jivesoftware.smack.f.e providerManager = org.jivesoftware.smack.f.e.a();
        providerManager.a("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.i.d());
        providerManager.b("delay", "urn:xmpp:delay", new org.jivesoftware.smackx.i.b());
        providerManager.b("x", "jabber:x:delay", new org.jivesoftware.smackx.i.b());
        providerManager.b("json", "wanyou.lehe.com", new JsonExtensionProvider());
    }

    Context context;

    /**
     * Set by enterRoom; createNotice reads its target and the listeners read its user.jid, so
     * listener callbacks need enterRoom to have run.
     */
    ChatEntry roomInfo;  //room info
    /**
     * Guarded by synchronizing on the set itself; removeHandler calls leaveRoom once it becomes
     * empty.
     */
    private Set handlers;   //交互处理
    public XmppConnection connection; //主连接
    /**
     * Null until enterRoom builds it from the connection and room jid; joinRoom, sendMessage2,
     * isJoined and leaveRoom all act on it.
     */
    org.jivesoftware.smackx.muc.d muc = null;

    private String roomJid;
    private String nickname;
    /**
     * Keys are the lower-cased bare jid plus "/" plus a new nickname, and values are the rename
     * time in milliseconds; ParticipantListener adds one on each nickname change and removes it
     * when that exact jid joins.
     */
    Map pendingNicks = new ConcurrentHashMap();

    /**
     * Each listener is created once per room, so leaveRoom can unregister the same instances that
     * joinRoom registered.
     */
    private org.jivesoftware.smackx.muc.p subjectListener = new SubjectListener(this);
    private org.jivesoftware.smack.n packetListener = new RoomPacketListener(this);
    private ParticipantStatusListener participantListener = new ParticipantListener(this);
    private org.jivesoftware.smackx.muc.q messageListener = new RoomListener(this);

    public MucRoom(Context context) {
        // Only the context is checked here; the connection and room are supplied later through
        // setConnection and enterRoom.
        if(context==null) {
            throw new IllegalArgumentException("xmpp connect is null");
        }
        this.context = context;
        handlers = new HashSet();
    }

    // resource part of a full jid, lower-cased
    static String getNickName(String jid) {
        // The jid must contain a slash, or indexing [1] throws; e.g. "room@host/Bob" yields "bob".
        return jid.split("/")[1].toLowerCase();
    }

    // builds a room notice message bound to this room's target
    ChatMessage createNotice(String message) {
        ChatMessage notice = new ChatMessage();
        // Type 3 and delivery status 3 match what RoomPacketListener uses, where incoming type-3
        // messages are skipped, so notices are only created locally.
        notice.type = 3;
        notice.sendId = "";
        notice.message = message;
        // Stored in whole seconds; e.g. 5,500 ms gives 5.
        notice.sendDate = System.currentTimeMillis() / 1000L;
        notice.deliveryStatus = 3;
        // Copies the room's app or group ids onto the notice, so roomInfo must already be set.
        XmppConnection.applyEvent(notice, roomInfo.target);
        return notice;
    }

    // bare part of a full jid, lower-cased
    static String getJabberId(String jid) {
        // Works with or without a resource, since split returns the whole string when there is no
        // slash; e.g. "Room@Host/Bob" yields "room@host".
        return jid.split("/")[0].toLowerCase();
    }

    private boolean isConnected() {
        // False before setConnection, otherwise it uses XmppConnection's combined check.
        return connection != null ? connection.isConnected() : false;
    }



    //make it none lock
    public final void notifyHandlers(int code, Object obj) {
        Object[] snapshot;
        synchronized (handlers) {
            // Copies the set under the lock and posts after releasing it, so concurrent add or
            // remove calls cannot break the loop and no handler code runs while the lock is held.
            snapshot = handlers.toArray();
        }
        for (Object o : snapshot) {
            android.os.Handler ih = (android.os.Handler) o;
            // A fresh Message is built for each handler because one Message instance can be queued
            // on only one Handler at a time.
            Message m = new Message();
            m.what=code;
            m.obj = obj;
            ih.sendMessage(m);
        }
    }

    public final void sendMessage2(ChatMessage message) throws MucException {
        Log.i(TAG, String.format("sendMessage() \n%s", message.toJson()));
        try {
            // The precondition MucException thrown here is caught by the final catch and rethrown
            // as "send message failed" with this one as its cause.
            if(!isConnected() || muc==null || !muc.a()) {
                throw new MucException("muc is null or no authenticated");
            }
            org.jivesoftware.smack.d.h sm = new org.jivesoftware.smack.d.h(roomJid, org.jivesoftware.smack.d.k.groupchat);
            sm.c(message.message);
            //json
            ChatMessage m = ChatMessage.fromJson(new JSONObject(message.toJson()));
            m.localUrl = null;
            sm.a(new JsonExtension(m.toJson()));

            muc.a(sm);
        } catch (at e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        }
    }

    /**
     * Prepares state only and does not join: it needs setConnection first, because it reads
     * connection.getConnection() to build the room object. The entry's reply handler is added
     * before anything else, so it receives the roomjoined event later.
     */
    public final void enterRoom(ChatEntry chatEntry) {
        this.roomInfo = chatEntry;
        roomJid = roomInfo.jid;
        nickname = roomInfo.user.name;
        addHandler(chatEntry.replyHandler);
        Log.i(TAG, String.format("join in=%s nick=%s", roomJid, nickname));

        muc = new org.jivesoftware.smackx.muc.d(connection.getConnection(), roomJid);
        Log.i(TAG, String.format("MucSmackImp instant handler=%s entry=%s room=%s", roomInfo.getKey(), connection, roomJid));
    }

    public final void setConnection(XmppConnection connection) {
        this.connection = connection;
    }

    public final void joinRoom(boolean owner) throws MucException {
        try {
            try {
                if(!isConnected()) {
                    throw new MucException("no mMuc or no authenticated");
                }
                org.jivesoftware.smackx.muc.b mucOption = null;
                // With owner true an option object is prepared and passed to the join call;
                // otherwise null is passed.
                if(owner) {
                    mucOption = new org.jivesoftware.smackx.muc.b();
                    mucOption.a();
                }
                // If muc.a() already reports true, muc.b() runs first, the same check-and-call
                // leaveRoom makes, so calling joinRoom again starts from a fresh join.
                if(muc.a()) {
                    muc.b();
                }
                try {
                    // The packet listener is added before the join call and the other three after
                    // it, so packets that arrive while joining already reach RoomPacketListener.
                    if (muc != null)
                        muc.a(packetListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new MucException("registerMucListener", e);
                }

                muc.a(a.a.a.k.a(nickname), mucOption,ar.b());

                muc.a(subjectListener);
                muc.a(messageListener);
                muc.a(participantListener);

                // Handlers hear roomjoined only after the join call and all listener registrations
                // return without throwing.
                notifyHandlers(RoomEvent.roomjoined.ordinal(),roomInfo);

            } catch (at e) {
                e.printStackTrace();
                throw new MucException("join room failed", e);
            } catch (a.a.a.l e) {
                throw new MucException("join room failed", e);
            }  catch (Exception e) {
                e.printStackTrace();
                throw new MucException("join room failed", e);
            }
        } catch (Throwable t) {
            // The inner catches always end in a MucException, which sneakyThrow passes on
            // unchanged, so callers see that MucException.
            throw sneakyThrow(t);
        }
    }

    public final boolean isJoined() {
        // The conditional binds after the &&, so the result is true only when connected, muc
        // exists and muc.a() is true.
        return isConnected() && muc!=null ? muc.a() : false;
    }

    /**
     * Returns true when this removal leaves the set empty, in which case leaveRoom has already
     * run; removing a handler that was not registered also triggers the leave if the set is empty.
     */
    public final boolean removeHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
            Log.i(XmppService.TAG, String.format("muc after removeHandler size()=%s",handlers.size()));
        }

        if (handlers.size() == 0) {
            leaveRoom();
            return true;
        }

        return false;
    }

    public final void leaveRoom() {
        Log.i(TAG, String.format("leave()"));
        // Does nothing when disconnected or before enterRoom; the four listeners are detached
        // before muc.b(), and any exception is printed and dropped. Handlers stay registered.
        try {
            if (isConnected() && muc!=null) {
                if(subjectListener!=null) {
                    muc.b(subjectListener);
                }
                if(packetListener!=null) {
                    muc.b(packetListener);
                }
                if(participantListener!=null) {
                    muc.b(participantListener);
                }
                if(messageListener!=null) {
                    muc.b(messageListener);
                }
                if(muc.a()) {
                    muc.b();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addHandler(Handler handler) {
        synchronized (handlers) {
            // HashSet ignores a handler that is already present, so notifyHandlers posts once to
            // each distinct handler.
            handlers.add(handler);
            Log.i(XmppService.TAG, String.format("muc after addHandler size()=%s",handlers.size()));
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked throwable leaves without a throws
        // clause at the call site; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
