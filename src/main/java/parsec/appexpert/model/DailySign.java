/*
 * Reads a daily sign-in result from two sub-objects: "user" supplies score and sign, and
 * "dailysign" supplies content and keywords.
 */
package parsec.appexpert.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DailySign implements Serializable {
	public String score;
	public String sign;
	public String content;
	public ArrayList keywords;

	public static DailySign parse(final JSONObject json) {
		DailySign ds = null;
		if (json == null) ds = null;
		else {
			ds = new DailySign();
			final JSONObject data = json.optJSONObject("user");
			// Either sub-object may be missing; its fields then stay null.
			if (data != null) {
				ds.score = data.optString("score");
				ds.sign = data.optString("sign");
			}
			final JSONObject keyword = json.optJSONObject("dailysign");
			if (keyword != null) {
				ds.content = keyword.optString("content");
				// keywords
				final JSONArray keys = keyword.optJSONArray("keyword");
				final ArrayList al = new ArrayList();
				// keywords stays null unless the array has at least one entry, so callers must
				// check for null rather than for emptiness.
				if (keys != null && keys.length() > 0) {
					for (int i = 0; i < keys.length(); i++) {
						al.add(keys.optString(i));
					}
					if (al.size() > 0) ds.keywords = al;
				}
			}
		}
		return ds;
	}
}
