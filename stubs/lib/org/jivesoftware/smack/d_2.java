// Stand-in for Smack 3's Connection (obfuscated org.jivesoftware.smack.d_2): the listeners a
// connection keeps and the calls the app makes on it; org.jivesoftware.smack.as does the work.
package org.jivesoftware.smack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import android.util.Log;

import org.jivesoftware.smack.c.PacketFilter;
import org.jivesoftware.smack.d.l;

public abstract class d_2 {

    static final String TAG = "Smack";

    private static final Collection<i> creationListeners = new CopyOnWriteArraySet<i>();

    protected final Collection<j> connectionListeners = new CopyOnWriteArrayList<j>();
    private final Map<n, PacketFilter> packetListeners = new LinkedHashMap<n, PacketFilter>();

    /** addConnectionCreationListener. */
    public static void a(i listener) {
        creationListeners.add(listener);
    }

    /** removeConnectionCreationListener. */
    public static void b(i listener) {
        creationListeners.remove(listener);
    }

    protected static Collection<i> getConnectionCreationListeners() {
        return creationListeners;
    }

    /** isConnected. */
    public abstract boolean g();

    /** isAuthenticated. */
    public abstract boolean h();

    /** connect. */
    public abstract void k() throws at;

    /** disconnect. */
    public abstract void n();

    /** login(username, password, resource). */
    public abstract void a(String username, String password, String resource) throws at;

    /** sendPacket. */
    public abstract void a(l packet);

    /** The full address this connection logged in as, or null. */
    public abstract String getUser();

    /** The domain of the connection's service. */
    public abstract String getServiceName();

    /** addConnectionListener. */
    public void a(j listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /** removeConnectionListener. */
    public void b(j listener) {
        connectionListeners.remove(listener);
    }

    /** addPacketListener: the listener gets each received packet the filter accepts (all when null). */
    public void a(n listener, PacketFilter filter) {
        if (listener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        synchronized (packetListeners) {
            packetListeners.put(listener, filter);
        }
    }

    /** removePacketListener. */
    public void a(n listener) {
        synchronized (packetListeners) {
            packetListeners.remove(listener);
        }
    }

    /** Hands a received packet to every listener whose filter accepts it, in the order they were added. */
    protected void firePacket(l packet) {
        List<Map.Entry<n, PacketFilter>> listeners;
        synchronized (packetListeners) {
            listeners = new ArrayList<Map.Entry<n, PacketFilter>>(packetListeners.entrySet());
        }
        for (Map.Entry<n, PacketFilter> entry : listeners) {
            if (entry.getValue() == null || entry.getValue().accept(packet)) {
                try {
                    entry.getKey().processPacket(packet);
                } catch (Exception e) {
                    Log.e(TAG, "packet listener failed", e);
                }
            }
        }
    }
}
