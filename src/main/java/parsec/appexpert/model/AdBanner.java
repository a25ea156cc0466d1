/*
 * Builds one ad banner from a JSON object, with empty strings for missing keys; null input gives
 * null, which AdConfig.parse skips.
 */
package parsec.appexpert.model;

import org.json.JSONObject;

public final class AdBanner {
	public String imgUrl;
	public String redirectUrl;
	public String tips;

	public static AdBanner parse(JSONObject json) {
		AdBanner ad = null;
		if (json != null) {
			try {
				ad = new AdBanner();
				ad.imgUrl = json.optString("img_url");
				ad.redirectUrl = json.optString("redirect_url");
				ad.tips = json.optString("tips");
			} catch (Exception e) {
				e.printStackTrace();
				ad = null;
			}
		}
		return ad;
	}
}
