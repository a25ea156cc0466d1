/*
 * Holds one banner entry, built either locally from a type and subject or read from JSON. fromJson
 * returns null for null input, and each absent key becomes "".
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Banner implements Serializable {

	/**
	 * fromJson does not read a type, so parsed banners keep 1. Within this file, only of() sets a
	 * different value.
	 */
	public int type = 1;
	public String id;
	public String logo;
	public String url;
	public String subject;
	public String content;
	
	public Banner() {}
	

	public static Banner of(int type, String subject) {
		Banner b = new Banner();
		b.type = type;
		b.subject = subject;
		return b;
	}
	
	public static Banner fromJson(JSONObject json){
		if(null != json){
			Banner banner = new Banner();
			banner.id = json.optString("id");
			banner.logo = json.optString("logo");
			banner.url = json.optString("url");
			banner.subject = json.optString("subject");
			banner.content = json.optString("content");
			return banner;
		}
		
		return null;
	}

}
