package parsec.appexpert.xmpp.muc;

/**
 * Element name and namespace must match the lookup in SmackPacketListener and the provider's
 * registration.
 */
public final class JsonExtension implements org.jivesoftware.smack.d.m {

	private String body = "";
	
	public JsonExtension(final String json) {
		this.body = json;
	}
	
	/**
	 * The root element name.
	 */
	@Override
	public final String a() {
		return "json";
	}

	/**
	 * The XML namespace of the element.
	 */
	@Override
	public final String b() {
		return "wanyou.lehe.com";
	}

	/**
	 * The XML payload.
	 */
	@Override
	public final String c() {
		// The body travels as the json attribute, which is where the provider reads it back.
		return String.format("<json xmlns=\"wanyou.lehe.com\" json=\"%s\" ></json>", org.jivesoftware.smack.h.u.g(body));
	}

	public final String getBody() {
		return body;
	}
	
}
