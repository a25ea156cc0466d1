/*
 * Reads an upload result (sn, url, transid, local_url) from JSON, giving empty strings for missing
 * keys; the input must not be null.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Upload implements Serializable {
	public String sn;
	public String url;
	public String transId;
	public String localUrl;

	public static Upload parse(JSONObject json) {
		final Upload upload = new Upload();
		upload.sn = json.optString("sn");
		upload.url = json.optString("url");
		upload.transId = json.optString("transid");
		upload.localUrl = json.optString("local_url");
		return upload;
	}
}
