// Stand-in for Smack 3's Packet (obfuscated org.jivesoftware.smack.d.l): the base of message,
// presence and IQ stanzas, with addressing, id, error and extensions.
package org.jivesoftware.smack.d;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.h.u;

public abstract class l {

    private static final String ID_PREFIX = randomPrefix();
    private static long idCounter = 0;

    private String packetId;
    private String to;
    private String from;
    private XMPPError error;
    private final List<m> extensions = new CopyOnWriteArrayList<m>();

    private static String randomPrefix() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            prefix.append(chars.charAt(random.nextInt(chars.length())));
        }
        return prefix.append('-').toString();
    }

    private static synchronized String nextId() {
        return ID_PREFIX + (idCounter++);
    }

    public String getPacketID() {
        if (packetId == null) {
            packetId = nextId();
        }
        return packetId;
    }

    public void setPacketID(String packetId) {
        this.packetId = packetId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public XMPPError getError() {
        return error;
    }

    public void setError(XMPPError error) {
        this.error = error;
    }

    /** addExtension. */
    public void a(m extension) {
        if (extension != null) {
            extensions.add(extension);
        }
    }

    /** getExtension: the first extension with this element name and namespace, or null. */
    public m c(String elementName, String namespace) {
        for (m extension : extensions) {
            if ((elementName == null || elementName.equals(extension.a()))
                    && namespace != null && namespace.equals(extension.b())) {
                return extension;
            }
        }
        return null;
    }

    /** toXML, with the packet's own addresses. */
    public String f() {
        return toXML(from, to, null);
    }

    /**
     * The stanza as XML with the given addresses; extra is XML appended inside the stanza (the hub
     * adds server-side elements such as a delay stamp this way).
     */
    public abstract String toXML(String from, String to, String extra);

    protected final String attributesXML(String from, String to) {
        StringBuilder xml = new StringBuilder();
        xml.append(" id=\"").append(u.g(getPacketID())).append('"');
        if (to != null) {
            xml.append(" to=\"").append(u.g(to)).append('"');
        }
        if (from != null) {
            xml.append(" from=\"").append(u.g(from)).append('"');
        }
        return xml.toString();
    }

    protected final String childrenXML(String extra) {
        StringBuilder xml = new StringBuilder();
        for (m extension : extensions) {
            xml.append(extension.c());
        }
        if (error != null) {
            xml.append(error.toXML());
        }
        if (extra != null) {
            xml.append(extra);
        }
        return xml.toString();
    }

    @Override
    public String toString() {
        return f();
    }
}
