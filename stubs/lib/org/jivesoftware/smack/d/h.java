// Stand-in for Smack 3's Message (obfuscated org.jivesoftware.smack.d.h).
package org.jivesoftware.smack.d;

import org.jivesoftware.smack.h.u;

public class h extends l {

    private k type;
    private String body;
    private String subject;

    public h(String to, k type) {
        setTo(to);
        this.type = type == null ? k.normal : type;
    }

    /** getType. */
    public k a() {
        return type;
    }

    /** setBody. */
    public void c(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toXML(String from, String to, String extra) {
        StringBuilder xml = new StringBuilder("<message");
        xml.append(attributesXML(from, to));
        if (type != k.normal) {
            xml.append(" type=\"").append(type.name()).append('"');
        }
        xml.append('>');
        if (subject != null) {
            xml.append("<subject>").append(u.g(subject)).append("</subject>");
        }
        if (body != null) {
            xml.append("<body>").append(u.g(body)).append("</body>");
        }
        xml.append(childrenXML(extra));
        return xml.append("</message>").toString();
    }
}
