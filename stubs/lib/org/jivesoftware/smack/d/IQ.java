// Stand-in for Smack 3's IQ (packet package): an info/query stanza whose payload is one child
// element.
package org.jivesoftware.smack.d;

public abstract class IQ extends l {

    public enum Type { get, set, result, error }

    private Type type = Type.get;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.get : type;
    }

    /** The child element as XML, or null when there is none. */
    public abstract String getChildElementXML();

    @Override
    public String toXML(String from, String to, String extra) {
        StringBuilder xml = new StringBuilder("<iq");
        xml.append(attributesXML(from, to));
        xml.append(" type=\"").append(type.name()).append("\">");
        String child = getChildElementXML();
        if (child != null) {
            xml.append(child);
        }
        xml.append(childrenXML(extra));
        return xml.append("</iq>").toString();
    }
}
