/*
 * Parses an app detail response string. It reads the "data" object, copies counts and text, builds
 * the share link through Link.fromJson and collects followed users as UserProfile2 entries.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppDetail implements Serializable {
	public String appId;
	public String install;
	public String intro;
	public int loves;
	public int downloads;
	public int star;
	public Link share;
	public int attenUsersCount;
	public List attenUsers;

	/**
	 * Returns null for an empty string, a missing "data" object, or any parse error, including a
	 * malformed user entry.
	 */
	public static AppDetail parse(final String raw) {
		AppDetail detail = null;
		try {
			if (!TextUtils.isEmpty(raw)) {
				final JSONObject json = new JSONObject(raw).optJSONObject("data");
				if (json != null) {
					detail = new AppDetail();
					detail.appId = json.optString("appid");
					detail.intro = json.optString("intro");
					detail.loves = json.optInt("loves");
					detail.attenUsersCount = json.optInt("atten_users_count");
					detail.install = json.optString("install");
					detail.downloads = json.optInt("downloads");
					detail.star = json.optInt("star");
					detail.share = Link.fromJson(json.optJSONObject("share"));
					final JSONArray attens = json.optJSONArray("atten_users");
					// attenUsers stays null when the array is absent or empty, and users for which
					// UserProfile2.fromJson returns null are dropped.
					if (attens != null && attens.length() > 0) {
						JSONObject obj;
						UserProfile2 user;
						final List lu = new ArrayList();
						for (int i = 0; i < attens.length(); i++) {
							obj = attens.getJSONObject(i);
						    user = UserProfile2.fromJson(obj);
							if (user != null) lu.add(user);
						}
						detail.attenUsers = lu;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			detail = null;
		}
		return detail;
	}
}
