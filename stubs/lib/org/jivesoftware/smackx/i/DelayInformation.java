// Stand-in for Smack 3's DelayInformation (smackx packet): when and by whom a stanza was first
// sent (urn:xmpp:delay, or the older jabber:x:delay), as on room history.
package org.jivesoftware.smackx.i;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.d.m;
import org.jivesoftware.smack.h.u;

public class DelayInformation implements m {

    public static final String NAMESPACE = "urn:xmpp:delay";
    public static final String LEGACY_NAMESPACE = "jabber:x:delay";

    private final String elementName;
    private final String namespace;
    private final Date stamp;
    private final String from;
    private final String reason;

    public DelayInformation(String elementName, String namespace, Date stamp, String from, String reason) {
        this.elementName = elementName;
        this.namespace = namespace;
        this.stamp = stamp;
        this.from = from;
        this.reason = reason;
    }

    static SimpleDateFormat format(String namespace) {
        SimpleDateFormat format = LEGACY_NAMESPACE.equals(namespace)
                ? new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss", Locale.US)
                : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public Date getStamp() {
        return stamp;
    }

    public String getFrom() {
        return from;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String a() {
        return elementName;
    }

    @Override
    public String b() {
        return namespace;
    }

    @Override
    public String c() {
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(elementName).append(" xmlns=\"").append(namespace).append('"');
        if (stamp != null) {
            xml.append(" stamp=\"").append(format(namespace).format(stamp)).append('"');
        }
        if (from != null) {
            xml.append(" from=\"").append(u.g(from)).append('"');
        }
        xml.append('>');
        if (reason != null) {
            xml.append(u.g(reason));
        }
        return xml.append("</").append(elementName).append('>').toString();
    }
}
