package parsec.appexpert.xmpp.muc;

import org.xmlpull.v1.XmlPullParser;

public final class JsonExtensionProvider implements org.jivesoftware.smack.f.c {

	public JsonExtensionProvider() {
	}

	/**
	 * Parses a JsonExtension from the json attribute of the current element.
	 * 
	 * @param parser
	 *            the XML parser, positioned at the start of the JsonExtension
	 *            element
	 * @return a JsonExtension
	 */
	@Override
	public final org.jivesoftware.smack.d.m a(XmlPullParser parser) {
		// Reads only the attribute; a missing attribute gives a null body, which later fails JSON
		// parsing in SmackPacketListener.
		String json = parser.getAttributeValue("", "json");
		return new JsonExtension(json);
	}
}
