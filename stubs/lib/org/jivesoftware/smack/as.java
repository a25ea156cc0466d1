// Stand-in for Smack 3's XMPPConnection (obfuscated org.jivesoftware.smack.as). Instead of a
// socket it attaches to the in-process ChatHub: what it sends goes to the hub as a packet, and what
// the hub delivers comes back as XML, read on this connection's reader thread (the providers in
// the registry parse the extensions) and handed to the packet listeners.
package org.jivesoftware.smack;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.util.Log;

import org.jivesoftware.smack.d.XMPPError;
import org.jivesoftware.smack.d.l;
import org.jivesoftware.smack.d.p;

public class as extends d_2 {

    /** Seconds a connection closed on error waits before each attempt to reconnect. */
    private static final int RECONNECT_DELAY_SECONDS = 2;

    private final g_2 config;
    private final ThreadPoolExecutor reader;

    private volatile boolean connected;
    private volatile boolean authenticated;
    private volatile boolean wasAuthenticated;
    private volatile boolean done;
    private boolean firstInitialization = true;
    private volatile String user;
    private String username;
    private String password;
    private String resource;
    private Thread reconnectionThread;

    public as(g_2 config) {
        this.config = config;
        reader = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "Smack Packet Reader");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        reader.allowCoreThreadTimeOut(true);
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getServiceName() {
        String service = config.getServiceName() != null ? config.getServiceName() : config.getHost();
        return service == null ? null : service.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean g() {
        return connected;
    }

    @Override
    public boolean h() {
        return authenticated;
    }

    /**
     * Attaches to the hub. The first connect tells the creation listeners; a connect after the hub
     * closed the connection on error logs in again with the last credentials and tells the
     * connection listeners the reconnection succeeded.
     */
    @Override
    public synchronized void k() throws at {
        String host = config.getHost();
        if (host == null || host.length() == 0) {
            throw new at("Could not connect to " + host + ":" + config.getPort() + ".");
        }
        if (connected) {
            return;
        }
        ChatHub.connect(this);
        connected = true;
        done = false;
        if (firstInitialization) {
            firstInitialization = false;
            for (i listener : getConnectionCreationListeners()) {
                listener.a(this);
            }
        } else if (wasAuthenticated) {
            try {
                a(username, password, resource);
            } catch (at e) {
                ChatHub.close(this);
                connected = false;
                throw e;
            }
            for (j listener : connectionListeners) {
                try {
                    listener.reconnectionSuccessful();
                } catch (Exception e) {
                    Log.e(TAG, "connection listener failed", e);
                }
            }
        }
    }

    /**
     * Logs in as username@service/resource. The hub keeps no accounts: any user name and password
     * the caller was handed is taken.
     */
    @Override
    public synchronized void a(String username, String password, String resource) throws at {
        if (!connected) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (authenticated) {
            throw new IllegalStateException("Already logged in to server.");
        }
        if (username == null || username.trim().length() == 0) {
            throw new at(new XMPPError(401, "auth", "not-authorized", "SASL authentication failed: no user name"));
        }
        String res = resource == null || resource.length() == 0 ? "Smack" : resource;
        String jid = username.trim().toLowerCase(Locale.ROOT) + "@" + getServiceName() + "/" + res;
        ChatHub.login(this, jid);
        this.user = jid;
        this.username = username;
        this.password = password;
        this.resource = resource;
        authenticated = true;
        wasAuthenticated = true;
        if (config.isSendPresence()) {
            a(new org.jivesoftware.smack.d.n(p.available));
        }
    }

    @Override
    public void a(l packet) {
        if (!connected) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (packet == null) {
            throw new NullPointerException("Packet is null.");
        }
        if (config.isDebuggerEnabled()) {
            Log.d(TAG, "SENT (" + user + "): " + packet.toXML(user, packet.getTo(), null));
        }
        ChatHub.route(this, packet);
    }

    /**
     * Sends unavailable presence, leaves the hub and tells the connection listeners the
     * connection closed. No reconnection follows.
     */
    @Override
    public void n() {
        Thread reconnection;
        boolean wasConnected;
        synchronized (this) {
            done = true;
            wasAuthenticated = false;
            reconnection = reconnectionThread;
            reconnectionThread = null;
            wasConnected = connected;
            if (connected) {
                if (authenticated) {
                    ChatHub.route(this, new org.jivesoftware.smack.d.n(p.unavailable));
                }
                ChatHub.close(this);
                connected = false;
                authenticated = false;
            }
        }
        if (reconnection != null) {
            reconnection.interrupt();
        }
        if (wasConnected) {
            for (j listener : connectionListeners) {
                try {
                    listener.connectionClosed();
                } catch (Exception e) {
                    Log.e(TAG, "connection listener failed", e);
                }
            }
        }
    }

    /** The hub hands this connection a stanza. */
    void deliver(final String xml) {
        reader.execute(new Runnable() {
            @Override
            public void run() {
                if (config.isDebuggerEnabled()) {
                    Log.d(TAG, "RCV (" + user + "): " + xml);
                }
                l packet;
                try {
                    packet = PacketParser.parse(xml);
                } catch (Exception e) {
                    Log.e(TAG, "unreadable stanza " + xml, e);
                    return;
                }
                if (packet != null) {
                    firePacket(packet);
                }
            }
        });
    }

    /**
     * The hub has dropped this connection (it has already left the hub). The listeners hear of it
     * after the stanzas delivered before; then the connection reconnects when its configuration
     * allows and mayReconnect is set.
     */
    void closedOnError(final Exception error, final boolean mayReconnect) {
        connected = false;
        authenticated = false;
        reader.execute(new Runnable() {
            @Override
            public void run() {
                for (j listener : connectionListeners) {
                    try {
                        listener.connectionClosedOnError(error);
                    } catch (Exception e) {
                        Log.e(TAG, "connection listener failed", e);
                    }
                }
                if (mayReconnect) {
                    startReconnection();
                }
            }
        });
    }

    private synchronized void startReconnection() {
        if (done || connected || !config.isReconnectionAllowed()
                || (reconnectionThread != null && reconnectionThread.isAlive())) {
            return;
        }
        reconnectionThread = new Thread("Smack Reconnection") {
            @Override
            public void run() {
                while (!done && !connected && config.isReconnectionAllowed()) {
                    int remaining = RECONNECT_DELAY_SECONDS;
                    try {
                        while (remaining > 0) {
                            Thread.sleep(1000);
                            if (done) {
                                return;
                            }
                            remaining--;
                            for (j listener : connectionListeners) {
                                listener.reconnectingIn(remaining);
                            }
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (done) {
                        return;
                    }
                    try {
                        k();
                    } catch (Exception e) {
                        for (j listener : connectionListeners) {
                            listener.reconnectionFailed(e);
                        }
                    }
                }
            }
        };
        reconnectionThread.setDaemon(true);
        reconnectionThread.start();
    }
}
