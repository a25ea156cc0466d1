/*
 * Describes one promotion entry, either parsed from server JSON or built locally with create.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Promotion implements Serializable {
	/**
	 * parse never sets type, so parsed entries keep 1; only create gives other values.
	 */
	public int type = 1;
	public String id;
	public String logo;
	public String url;
	public String subject;
	public String content;
	public String drawDesc;
	public int drawFlag;

	public static Promotion create(final int type, final String subject) {
		final Promotion p = new Promotion();
		p.type = type;
		p.subject = subject;
		return p;
	}

	/**
	 * Null input gives null; missing keys give "" or 0.
	 */
	public static Promotion parse(final JSONObject json) {
		Promotion p = null;
		if (json == null) p = null;
		else {
			p = new Promotion();
			p.id = json.optString("id");
			p.logo = json.optString("logo");
			p.url = json.optString("url");
			p.subject = json.optString("subject");
			p.drawDesc = json.optString("draw_desc");
			p.drawFlag = json.optInt("draw_flag");
			p.content = json.optString("content");
		}
		return p;
	}
}
