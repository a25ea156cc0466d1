// Stand-in for Smack 3's XMPPError (packet package): the error a stanza carries, with its legacy
// code, type and defined condition.
package org.jivesoftware.smack.d;

import org.jivesoftware.smack.h.u;

public class XMPPError {

    public static final String NAMESPACE = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final int code;
    private final String type;
    private final String condition;
    private final String message;

    public XMPPError(int code, String type, String condition, String message) {
        this.code = code;
        this.type = type;
        this.condition = condition;
        this.message = message;
    }

    /** The error code (obfuscated name). */
    public int a() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getCondition() {
        return condition;
    }

    public String getMessage() {
        return message;
    }

    public String toXML() {
        StringBuilder xml = new StringBuilder("<error");
        if (code > 0) {
            xml.append(" code=\"").append(code).append('"');
        }
        if (type != null) {
            xml.append(" type=\"").append(u.g(type)).append('"');
        }
        xml.append('>');
        if (condition != null) {
            xml.append('<').append(condition).append(" xmlns=\"").append(NAMESPACE).append("\"/>");
        }
        if (message != null) {
            xml.append("<text xmlns=\"").append(NAMESPACE).append("\">").append(u.g(message)).append("</text>");
        }
        return xml.append("</error>").toString();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (condition != null) {
            text.append(condition);
        }
        text.append('(').append(code).append(')');
        if (message != null) {
            text.append(' ').append(message);
        }
        return text.toString();
    }
}
