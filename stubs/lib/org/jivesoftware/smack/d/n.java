// Stand-in for Smack 3's Presence (obfuscated org.jivesoftware.smack.d.n).
package org.jivesoftware.smack.d;

import org.jivesoftware.smack.h.u;

public class n extends l {

    private p type;
    private o mode;
    private String status;
    private int priority = Integer.MIN_VALUE;

    public n(p type) {
        this.type = type == null ? p.available : type;
    }

    /** setMode. */
    public void a(o mode) {
        this.mode = mode;
    }

    /** setStatus. */
    public void a(String status) {
        this.status = status;
    }

    /** setPriority: -128..128, as XMPP allows. */
    public void a(int priority) {
        if (priority < -128 || priority > 128) {
            throw new IllegalArgumentException("Priority value " + priority + " is not valid. Valid range is -128 through 128.");
        }
        this.priority = priority;
    }

    public p getType() {
        return type;
    }

    public o getMode() {
        return mode == null ? o.available : mode;
    }

    public String getStatus() {
        return status;
    }

    /** The priority, 0 when none was set. */
    public int getPriority() {
        return priority == Integer.MIN_VALUE ? 0 : priority;
    }

    @Override
    public String toXML(String from, String to, String extra) {
        StringBuilder xml = new StringBuilder("<presence");
        xml.append(attributesXML(from, to));
        if (type != p.available) {
            xml.append(" type=\"").append(type.name()).append('"');
        }
        xml.append('>');
        if (status != null) {
            xml.append("<status>").append(u.g(status)).append("</status>");
        }
        if (priority != Integer.MIN_VALUE) {
            xml.append("<priority>").append(priority).append("</priority>");
        }
        if (mode != null && mode != o.available) {
            xml.append("<show>").append(mode.name()).append("</show>");
        }
        xml.append(childrenXML(extra));
        return xml.append("</presence>").toString();
    }
}
