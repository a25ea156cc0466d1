// Part of the Smack 3 stand-in (Smack's PacketParserUtils): reads a stanza's XML back into a
// packet, handing each extension and IQ child to the provider registered for it.
package org.jivesoftware.smack;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.d.DefaultPacketExtension;
import org.jivesoftware.smack.d.IQ;
import org.jivesoftware.smack.d.XMPPError;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;
import org.jivesoftware.smack.d.l;
import org.jivesoftware.smack.d.m;
import org.jivesoftware.smack.d.o;
import org.jivesoftware.smack.d.p;
import org.jivesoftware.smack.f.IQProvider;
import org.jivesoftware.smack.f.c;
import org.jivesoftware.smack.f.e;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class PacketParser {

    private PacketParser() {
    }

    static XmlPullParser newParser(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        return parser;
    }

    /** Moves the parser to the first start tag and returns false when there is none. */
    private static boolean toRoot(XmlPullParser parser) throws Exception {
        int event = parser.getEventType();
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                return false;
            }
            event = parser.next();
        }
        return true;
    }

    /** Skips to the end tag of the element whose start tag was at the given depth. */
    private static void skipToEnd(XmlPullParser parser, int depth) throws Exception {
        int event = parser.getEventType();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
    }

    /** A message, presence or IQ read from its XML; null for other elements. */
    static l parse(String xml) throws Exception {
        XmlPullParser parser = newParser(xml);
        if (!toRoot(parser)) {
            return null;
        }
        String name = parser.getName();
        if ("message".equals(name)) {
            return parseMessage(parser);
        } else if ("presence".equals(name)) {
            return parsePresence(parser);
        } else if ("iq".equals(name)) {
            return parseIQ(parser);
        }
        return null;
    }

    private static void readAddressing(XmlPullParser parser, l packet) {
        packet.setPacketID(parser.getAttributeValue("", "id"));
        packet.setTo(parser.getAttributeValue("", "to"));
        packet.setFrom(parser.getAttributeValue("", "from"));
    }

    private static h parseMessage(XmlPullParser parser) throws Exception {
        h message = new h(null, k.fromString(parser.getAttributeValue("", "type")));
        readAddressing(parser, message);
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("body".equals(name)) {
                    message.c(parser.nextText());
                } else if ("subject".equals(name)) {
                    message.setSubject(parser.nextText());
                } else if ("error".equals(name)) {
                    message.setError(parseError(parser));
                } else {
                    message.a(parseExtension(parser));
                }
            }
            event = parser.next();
        }
        return message;
    }

    private static org.jivesoftware.smack.d.n parsePresence(XmlPullParser parser) throws Exception {
        org.jivesoftware.smack.d.n presence = new org.jivesoftware.smack.d.n(p.fromString(parser.getAttributeValue("", "type")));
        readAddressing(parser, presence);
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("status".equals(name)) {
                    presence.a(parser.nextText());
                } else if ("priority".equals(name)) {
                    presence.a(Integer.parseInt(parser.nextText().trim()));
                } else if ("show".equals(name)) {
                    presence.a(o.fromString(parser.nextText().trim()));
                } else if ("error".equals(name)) {
                    presence.setError(parseError(parser));
                } else {
                    presence.a(parseExtension(parser));
                }
            }
            event = parser.next();
        }
        return presence;
    }

    private static IQ parseIQ(XmlPullParser parser) throws Exception {
        String id = parser.getAttributeValue("", "id");
        String to = parser.getAttributeValue("", "to");
        String from = parser.getAttributeValue("", "from");
        IQ.Type type = IQ.Type.get;
        String typeName = parser.getAttributeValue("", "type");
        for (IQ.Type each : IQ.Type.values()) {
            if (each.name().equals(typeName)) {
                type = each;
            }
        }
        IQ iq = null;
        XMPPError error = null;
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String namespace = parser.getNamespace();
                int childDepth = parser.getDepth();
                if ("error".equals(name)) {
                    error = parseError(parser);
                } else if (iq == null) {
                    IQProvider provider = e.a().getIQProvider(name, namespace);
                    iq = provider != null ? provider.parseIQ(parser) : new UnparsedIQ(name, namespace);
                    skipToEnd(parser, childDepth);
                } else {
                    skipToEnd(parser, childDepth);
                }
            }
            event = parser.next();
        }
        if (iq == null) {
            iq = new UnparsedIQ(null, null);
        }
        iq.setPacketID(id);
        iq.setTo(to);
        iq.setFrom(from);
        iq.setType(type);
        iq.setError(error);
        return iq;
    }

    private static XMPPError parseError(XmlPullParser parser) throws Exception {
        int code = 0;
        String codeText = parser.getAttributeValue("", "code");
        if (codeText != null) {
            code = Integer.parseInt(codeText.trim());
        }
        String type = parser.getAttributeValue("", "type");
        String condition = null;
        String message = null;
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if ("text".equals(parser.getName())) {
                    message = parser.nextText();
                } else if (condition == null) {
                    condition = parser.getName();
                    skipToEnd(parser, parser.getDepth());
                } else {
                    skipToEnd(parser, parser.getDepth());
                }
            }
            event = parser.next();
        }
        return new XMPPError(code, type, condition, message);
    }

    /**
     * The extension the parser stands at, read by its registered provider, or else as a
     * DefaultPacketExtension. Leaves the parser on the element's end tag.
     */
    private static m parseExtension(XmlPullParser parser) throws Exception {
        String name = parser.getName();
        String namespace = parser.getNamespace();
        int depth = parser.getDepth();
        c provider = e.a().getExtensionProvider(name, namespace);
        m extension;
        if (provider != null) {
            extension = provider.a(parser);
        } else {
            DefaultPacketExtension plain = new DefaultPacketExtension(name, namespace);
            int event = parser.next();
            while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                    String child = parser.getName();
                    event = parser.next();
                    if (event == XmlPullParser.TEXT) {
                        plain.setValue(child, parser.getText());
                    } else {
                        plain.setValue(child, "");
                        continue;
                    }
                }
                event = parser.next();
            }
            extension = plain;
        }
        skipToEnd(parser, depth);
        return extension;
    }

    /** The name and namespace of the root element of some XML; null when there is none. */
    static String[] rootOf(String xml) {
        try {
            XmlPullParser parser = newParser(xml);
            if (toRoot(parser)) {
                return new String[] {parser.getName(), parser.getNamespace()};
            }
        } catch (Exception e) {
            // not XML: no root
        }
        return null;
    }

    /** The attributes of the first element of that name in some XML; empty when there is none. */
    static Map<String, String> attributesOf(String xml, String elementName) {
        Map<String, String> attributes = new HashMap<String, String>();
        try {
            XmlPullParser parser = newParser(xml);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && elementName.equals(parser.getName())) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // not XML: no attributes
        }
        return attributes;
    }

    /** An IQ whose child element has no provider: keeps only the child's name and namespace. */
    static final class UnparsedIQ extends IQ {
        private final String childName;
        private final String childNamespace;

        UnparsedIQ(String childName, String childNamespace) {
            this.childName = childName;
            this.childNamespace = childNamespace;
        }

        @Override
        public String getChildElementXML() {
            if (childName == null) {
                return null;
            }
            return "<" + childName + " xmlns=\"" + org.jivesoftware.smack.h.u.g(childNamespace) + "\"/>";
        }
    }
}
