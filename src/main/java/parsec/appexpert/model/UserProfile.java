/*
 * Builds user profiles from three sources that fill different fields: parseProfile from the server
 * profile, fromAccount from a TokenInfo, and parseFans from a fans entry. toJson writes the
 * account-style fields, putting cbUid under "uid" and avatarUrl under "headphoto", so its output
 * is not the shape parseProfile reads. Equality rests on uid alone.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.tortavio.account.TokenInfo;

/**
 * User info model.
 * 
 */
public final class UserProfile implements Serializable {
	public String uid;
	public String cbUid;
	public String nickname;
	public String gender;
	/**
	 * avatar url.
	 * <p>
	 * JSON -> headphoto
	 */
	public String avatarUrl;
	public String title;
	public String signature;
	public String province;
	public String city;

	public boolean flag1;
	public boolean flag2;

	// fans info
	public String fansPercent;
	public String fansSum;

	// fans status
	public int status;

	/**
	 * Reads "avatar" and "name", not the keys toJson writes; gender, province and the other
	 * account fields stay null.
	 */
	public static UserProfile parseProfile(final JSONObject json) {
		UserProfile info = null;
		if (json == null) info = null;
		else {
			info = new UserProfile();
			info.uid = json.optString("uid");
			info.cbUid = json.optString("cb_uid");
			info.avatarUrl = json.optString("avatar");
			info.nickname = json.optString("name");
			info.fansPercent = json.optString("fans_percent");
			info.status = json.optInt("status");
		}
		return info;
	}
	
	/**
	 * Parse account token info
	 * 
	 * @param obj
	 * @return
	 */
	public static UserProfile fromAccount(final TokenInfo obj) {
		// An exception from any TokenInfo getter discards the partial profile and returns null.
		UserProfile info = null;
		try {
			if (obj != null) {
				info = new UserProfile();
				info.cbUid = obj.getUid();
				info.nickname = obj.getNickname();
				info.gender = obj.getGender();
				info.avatarUrl = obj.getAvatarUrl();
				info.province = obj.getProvince();
				info.city = obj.getCity();
				info.signature = obj.getSignature();
				info.title = obj.getTitle();
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
	
	public static UserProfile parseFans(final JSONObject json) {
		UserProfile upin = null;
		try {
			if (json != null) {

				upin = new UserProfile();

				// The third-party id goes into cbUid and uid stays null, so fans profiles never
				// compare equal under equals.
				upin.cbUid = json.optString("3rd_uid");
				upin.nickname = json.optString("nickname");
				upin.fansPercent = json.optString("fans_percent");
				upin.fansSum = json.optString("fans_sum");
			}
		} catch (Exception e) {
			e.printStackTrace();
			upin = null;
		}
		return upin;
	}

	/**
	 * Transform to json
	 * 
	 * @return
	 */
	public final String toJson() {
		final JSONObject json = new JSONObject();
		try {
			json.put("uid", this.cbUid);
			json.put("nickname", this.nickname);
			json.put("gender", this.gender);
			json.put("headphoto", this.avatarUrl);
			json.put("province", this.province);
			json.put("city", this.city);
			json.put("signature", this.signature);
			json.put("title", this.title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Profiles match only when the argument has a non-empty uid equal to this uid; a null argument
	 * gives false.
	 */
	@Override
	public final boolean equals(final Object o) {
		if (o == null) return false;
		final UserProfile up = (UserProfile) o;
		if (TextUtils.isEmpty(up.uid)) return false;
		return up.uid.equals(this.uid);
	}
}
