// Stand-in for Smack 3's DefaultPacketExtension (packet package): an extension no provider is
// registered for, read as name/value pairs of its simple child elements.
package org.jivesoftware.smack.d;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.h.u;

public class DefaultPacketExtension implements m {

    private final String elementName;
    private final String namespace;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public DefaultPacketExtension(String elementName, String namespace) {
        this.elementName = elementName;
        this.namespace = namespace;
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
        xml.append('<').append(elementName).append(" xmlns=\"").append(u.g(namespace)).append("\">");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            xml.append('<').append(entry.getKey()).append('>');
            xml.append(u.g(entry.getValue()));
            xml.append("</").append(entry.getKey()).append('>');
        }
        return xml.append("</").append(elementName).append('>').toString();
    }

    public synchronized String getValue(String name) {
        return values.get(name);
    }

    public synchronized void setValue(String name, String value) {
        values.put(name, value);
    }
}
