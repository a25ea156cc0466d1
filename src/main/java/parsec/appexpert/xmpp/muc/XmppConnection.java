/*
 * Owns one XMPP client connection for a Credentials account. The constructor derives host and port
 * from the jid through JabberId, builds the config and the connection, and registers the creation
 * callback. connect tears down any live link, reconnects, sends the stored user and password when
 * needed, sends a status packet and installs the status and packet listeners; disconnect removes
 * those listeners and shuts down. Registered handlers receive codes and objects through
 * notifyHandlers, and sendMessage sends one-to-one stanzas that carry a JSON copy of the message.
 */
package parsec.appexpert.xmpp.muc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.as;
import org.jivesoftware.smack.at;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.g_2;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils2;

public class XmppConnection {
    public static final String TAG = XmppConnection.class.getSimpleName();       //to debug tag

    /**
     * It is read in the constructor, so it must be set before construction to change the config;
     * RoomPacketListener checks it on every packet.
     */
    public static boolean debugLogging=false;

    static  {
        // These are the same four provider registrations as in MucRoom's static block, so the json
        // provider is installed whichever class loads first.
        org.jivesoftware.smack.f.e configure = org.jivesoftware.smack.f.e.a();
        configure.a("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.i.d());
        configure.b("delay", "urn:xmpp:delay", new org.jivesoftware.smackx.i.b());
        configure.b("x", "jabber:x:delay", new org.jivesoftware.smackx.i.b());
        configure.b("json", "wanyou.lehe.com", new JsonExtensionProvider());
    }

    org.jivesoftware.smack.i connectionCreatedListener = new ConnectionCreatedListener(this);
    /**
     * Replaced on every connect, after the previous instance has been removed from the connection.
     */
    org.jivesoftware.smack.j connectionListener = null;     //connection status listener
    private org.jivesoftware.smack.n packetListener;

    public Credentials account = null;
    public JabberId settings = null;

    public g_2 connectionConfig; //connection config used for connect xmpp server
    public d_2 connection;   //xmpp connection

    Context context;
    private Set handlers;   //交互处理


    /**
     * acc must be non-null, because account.jid is read at once to derive the host and port. The
     * creation callback is registered before the connection object is built.
     */
    public XmppConnection(Context ctx, Credentials acc) {
        context = ctx;
        account = acc;
        as.a(connectionCreatedListener);
        handlers = new HashSet();
        settings = new JabberId(account.jid);
        connectionConfig = new g_2(settings.host, settings.port, settings.host);
        connectionConfig.v();
        connectionConfig.x();
        if (debugLogging) {
            connectionConfig.u();
        }
        connection = new as(connectionConfig);
    }

    /**
     * Sets the id that matches the event type: appId for AppInfo; groupId, plus the game's appId
     * when a game exists, for ChatRoom; friendId for UserProfile2. Any other object, including
     * null, leaves the message unchanged.
     */
    public static void applyEvent(ChatMessage chatMessage, Object event) {
        if (event instanceof AppInfo) {
            chatMessage.appId = ((AppInfo) event).appId;
        } else if (event instanceof ChatRoom) {
            ChatRoom room = ((ChatRoom) event);
            chatMessage.groupId = ((ChatRoom)event).id;
            if (room.game != null) {
                chatMessage.appId = room.game.appId;
            }
        } else if (event instanceof UserProfile2) {
            chatMessage.friendId = ((UserProfile2) event).accountId;
        }
    }

    public final d_2 getConnection() {
        return connection;
    }

    //make it none lock
    public final void notifyHandlers(int code, Object obj) {
        // Uses the same snapshot-then-post pattern as MucRoom.notifyHandlers, with its own
        // separate handler set.
        Object[] snapshot;
        synchronized (handlers) {
            snapshot = handlers.toArray();
        }
        for (Object o : snapshot) {
            android.os.Handler ih = (android.os.Handler) o;
            Message m = new Message();
            m.what=code;
            m.obj = obj;
            ih.sendMessage(m);
        }
    }

    public final void addHandler(Handler handler) {
        synchronized (handlers) {
            handlers.add(handler);
            Log.i(XmppService.TAG, String.format("xmpp after addHandler size()=%s",handlers.size()));
        }
    }

    /**
     * Does nothing, and raises no error, when isConnected is false. Otherwise it sends a chat-type
     * stanza to chat.receiveId with the plain body and a json extension rebuilt from chat with
     * localUrl cleared, and rethrows any failure as MucException with the cause kept.
     */
    public final void sendMessage(ChatMessage chat) throws MucException {
        try {
            if(isConnected()) {
                org.jivesoftware.smack.d.h sm = new org.jivesoftware.smack.d.h(chat.receiveId, org.jivesoftware.smack.d.k.chat);
                sm.c(chat.message);
                //json
                ChatMessage m = ChatMessage.fromJson(new JSONObject(chat.toJson()));
                m.localUrl = null;
                sm.a(new JsonExtension(m.toJson()));

                connection.a(sm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        }
    }

    public final void removeHandler(Handler handler) {

        // Unlike MucRoom.removeHandler, emptying this set triggers no disconnect or other action.
        synchronized (handlers) {
            handlers.remove(handler);
            Log.i(XmppService.TAG, String.format("xmpp after removeHandler size()=%s",handlers.size()));
        }

    }

    public final boolean connect() throws MucException {
        Log.i(TAG, String.format("doConnect"));

        boolean success = false;
        Log.i(TAG, String.format("tryToConnect"));
        try {
            // When g() already reports true, connection.n() runs first and a failure there is only
            // logged, so the attempt that follows starts from that reset.
            if(this.connection.g()) {
                try {
                    connection.n();
                } catch (Exception e) {
                    Log.i(TAG, String.format("disconnect failed: "+e));
                }
            }
            ar.c();
            connection.k();

            // A connect call that returns while g() is still false is turned into an exception, so
            // the catch below reports it as MucException.
            if (!connection.g()) {
                throw new at("SMACK connect failed without exception!");
            }

            Log.i(TAG, String.format("registerConnectionListener"));

            //Important - remove first
            if(connectionListener!=null) connection.b(connectionListener);
            //register again
            connectionListener = new SmackConnectionListener(this);
            connection.a(connectionListener);



            // Credentials are sent only when h() is false; the resource is "wy_" followed by
            // AppConfig.sessionId, so each session id yields its own full jid for this account.
            if (!connection.h()) {
                Log.i(TAG, String.format("login mUser=%s", account.jid));
                connection.a(settings.user, account.password,"wy_"+ AppConfig.sessionId );
            }


            org.jivesoftware.smack.d.n presence = new org.jivesoftware.smack.d.n(org.jivesoftware.smack.d.p.available);
            presence.a(org.jivesoftware.smack.d.o.available);
            presence.a(context.getString(R.string.IamComing));
            presence.a(0);
            this.connection.a((org.jivesoftware.smack.d.l) presence);
        } catch (Exception e) {
            Log.i(TAG, "tryToConnect(): " + Log.getStackTraceString(e));
            throw new MucException(e.getLocalizedMessage(), e);
        }

        if(isConnected()) {
            if(packetListener != null) connection.a(packetListener);

            // The filter is built from the same stanza class that sendMessage creates, and is
            // passed together with the new SmackPacketListener.
            org.jivesoftware.smack.c.i packetFilter = new org.jivesoftware.smack.c.i(org.jivesoftware.smack.d.h.class);
            packetListener = new SmackPacketListener(this);
            connection.a(packetListener, packetFilter);
        }
        // Returns isConnected at the end, so a run where h() is still false returns false without
        // throwing.
        success = isConnected();

        return success;
    }

    public final void disconnect() throws MucException {
        Log.i(TAG, String.format("doDisConnect"));

        Log.i(TAG, String.format("tryToDisConnect"));
        // Removes the creation callback, the status listener and the packet listener before
        // calling connection.n(); any exception becomes MucException.
        try {
            as.b(connectionCreatedListener);
            connection.b(connectionListener);
            connection.a(packetListener);

            AppUtils2.logDebug(TAG, "shutDown thread started");
            connection.n();
            AppUtils2.logDebug(TAG, "shutDown thread finished");

        } catch (Exception e) {
            throw new MucException(e.getLocalizedMessage(), e);
        }

    }

    public final boolean isConnected() {
        // True only with a connection where both g() and h() hold; MucRoom.isConnected and
        // sendMessage rely on this combined check.
        return connection != null && connection.g() && connection.h();
    }

}
