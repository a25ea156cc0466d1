/*
 * Maps a signed-in account between the server's JSON and this flat holder. parse reads a fixed set
 * of keys into the fields, and toJson writes them back under the same keys, so a toJson string can
 * be fed to parse through a JSONObject. Some fields are never touched by either method, such as
 * gender, title, province, password, coopPassword and flags; they are only set directly.
 */
package parsec.appexpert.model;

import com.tortavio.aidl.AccessToken;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户模型
 * 
 */
public final class Account implements Serializable {

	public String accountId;
	public String nickname;
	public String token;
	public String gender;
	// json -> avatar_url
	public String avatarUrl;
	public String title;
	public String signature;
	public String province;
	public String city;

	public String email;
	public String score;
	public String level;
	public String remark;
	public String jid;
	public String server;
	public String passwd;
	/** Login request only (m=login): the typed password and the partner password. */
	public String password;
	public String coopPassword;
	public String bgImg;
	public String customImgUrl;
	public String customImgPath;
	public String pType;
	public int isBindWeibo;
	public int isBindTortavio;
	public String tortavioUserinfo;
	public AccessToken tortavioToken;

	public int flags;

	/**
	 * Returns null for null input. A missing key becomes an empty string or 0 through optString
	 * and optInt, so callers see "" rather than null. tortavioToken is always built, even when its
	 * three keys are absent.
	 */
	public static Account parse(JSONObject json) {
		if (json == null) return null;
		Account account = new Account();
		account.accountId = json.optString("account_id");
		account.token = json.optString("token");
		account.avatarUrl = json.optString("avatar_url");
		account.nickname = json.optString("nickname");
		account.level = json.optString("level");
		account.jid = json.optString("jid");
		account.server = json.optString("server");
		account.passwd = json.optString("passwd");
		account.score = json.optString("score");
		account.bgImg = json.optString("bg_img");
		account.email = json.optString("email");
		account.customImgUrl = json.optString("customImg_url");
		account.customImgPath = json.optString("customImg_path");
		account.pType = json.optString("ptype");
		account.isBindWeibo = json.optInt("isBindWeibo");
		account.isBindTortavio = json.optInt("isBindTortavio");
		account.tortavioUserinfo = json.optString("tortavioUserinfo");
		account.tortavioToken = new AccessToken(json.optString("tortavioToken"),
				json.optString("tortavioExpires"),json.optString("tortavioScope"));
		return account;
	}

	/**
	 * Fields holding null are left out, because JSONObject.put removes a key when given null;
	 * after a parse round trip those fields come back as "". The three token keys are written only
	 * when tortavioToken is set.
	 */
	public final String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("account_id", accountId);
			json.put("token", token);
			json.put("avatar_url", avatarUrl);
			json.put("nickname", nickname);
			json.put("level", level);
			json.put("jid", jid);
			json.put("server", server);
			json.put("passwd", passwd);
			json.put("bg_img", bgImg);
			json.put("score", score);
			json.put("email", email);
			json.put("ptype", pType);
			json.put("customImg_url", customImgUrl);
			json.put("customImg_path", customImgPath);
			json.put("isBindWeibo", isBindWeibo);
			json.put("isBindTortavio", isBindTortavio);
			if (tortavioToken != null) {
				json.put("tortavioToken", tortavioToken.getToken());
				json.put("tortavioExpires", tortavioToken.getExpires());
				json.put("tortavioScope", tortavioToken.getScope());
			}
			json.put("tortavioUserinfo", tortavioUserinfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
