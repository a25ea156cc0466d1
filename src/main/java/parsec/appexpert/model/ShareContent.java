/*
 * Holds content to share and converts it both ways. parse and toJson use the same four keys, so
 * toJson output parses back to the same values.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareContent implements Serializable {
	public String url;
	public String imgUrl;
	public String title;
	public String content;

	public static ShareContent parse(final JSONObject json) {
		ShareContent sc = null;
		if (json != null) {
			try {
				sc = new ShareContent();
				sc.url = json.optString("url");
				sc.imgUrl = json.optString("img_url");
				sc.title = json.optString("title");
				sc.content = json.optString("content");
			} catch (Exception e) {
				e.printStackTrace();
				sc = null;
			}
		}
		return sc;
	}

	/**
	 * Null fields are omitted, since JSONObject.put removes a key given null, and they come back
	 * as "" after parse.
	 */
	public final String toJson() {
		final JSONObject json = new JSONObject();
		try {
			json.put("url", this.url);
			json.put("img_url", this.imgUrl);
			json.put("title", this.title);
			json.put("content", this.content);
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		return json.toString();
	}
}
