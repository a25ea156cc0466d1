// Stand-in for Smack 3's ConnectionConfiguration (obfuscated org.jivesoftware.smack.g_2). The
// connection goes to the in-process ChatHub, so host and port only name the server; the service
// name is the domain of the users' addresses.
package org.jivesoftware.smack;

public class g_2 {

    private final String host;
    private final int port;
    private final String serviceName;

    private boolean sendPresence = true;
    private boolean reconnectionAllowed = false;
    private boolean debuggerEnabled = false;

    public g_2(String host, int port, String serviceName) {
        this.host = host;
        this.port = port;
        this.serviceName = serviceName;
    }

    /** setSendPresence(false): login sends no initial presence; the caller sends its own. */
    public void v() {
        sendPresence = false;
    }

    /** setReconnectionAllowed(true): a connection closed on error reconnects by itself. */
    public void x() {
        reconnectionAllowed = true;
    }

    /** setDebuggerEnabled(true): the connection logs each stanza it sends and receives. */
    public void u() {
        debuggerEnabled = true;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isSendPresence() {
        return sendPresence;
    }

    public boolean isReconnectionAllowed() {
        return reconnectionAllowed;
    }

    public boolean isDebuggerEnabled() {
        return debuggerEnabled;
    }
}
