/*
 * Builds web URLs and a signed user-info JSON string, reading login state, user id and email from
 * AccountStorage. The per-app templates contain the token APPID, which is replaced by the caller's
 * id. Both gift builders add the query device_type=android and append uid only when a user is
 * logged in.
 */
package parsec.appexpert.login;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.Md5Hasher;

public final class MofangUrls {
	public static String homeUrl = "http://www.baidu.com/";
	public static String emptyUrl = "";
	public static String strategyUrl = "http://www.gamehub.example/zhushou/gonglue/";
	public static String newsUrl = "http://www.gamehub.example/zhushou/zixun.html";
	public static String giftUrl = "http://www.gamehub.example/zhushou/libao.html";
	/**
	 * Starts null; getStrategyUrl returns it whenever the app id is empty.
	 */
	public static String defaultStrategyUrl;
	public static String strategyAppUrl = "http://www.gamehub.example/zhushou/gonglue/APPID.html";
	public static String giftAppUrl = "http://www.gamehub.example/zhushou/libao/APPID.html";

	/**
	 * Separators both URL builders use to join keys and values into the query string.
	 */
	private static String queryStart = "?";
	private static String queryEquals = "=";
	private static String queryAmp = "&";
	
	public static String placeholderUrl;

	public static String buildGiftUrl() {

		StringBuilder sb = new StringBuilder();

		// Example: logged out gives giftUrl followed by ?device_type=android; logged in with id 42
		// it adds &uid=42.
		if (!AccountStorage.isLoggedIn()) {
			
			sb.append(giftUrl).append(queryStart).append("device_type")
			.append(queryEquals).append("android");
			
		} else {
			
			sb.append(giftUrl).append(queryStart).append("device_type")
			.append(queryEquals).append("android").append(queryAmp)
			.append("uid").append(queryEquals)
			.append(AccountStorage.getAccountId());

		}

		return sb.toString();
	}

	public static String getStrategyUrl(String appId) {

		// Example: appId "123" turns the APPID token of strategyAppUrl into 123; a null or empty
		// appId returns defaultStrategyUrl instead.
		return TextUtils.isEmpty(appId) ? defaultStrategyUrl : strategyAppUrl.replace("APPID", appId);
	}

	/**
	 * Returns JSON with uid, email and sign, where sign is the MD5 from Md5Hasher of the string
	 * ApiClient.appendSortedParams builds from the email and uid pairs.
	 */
	public static String buildSignedUserInfo() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("uid", AccountStorage.getAccountId());
			jsonobject.put("email", AccountStorage.getEmail());

				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("email", AccountStorage
						.getEmail()));
				params.add(new BasicNameValuePair("uid", AccountStorage
						.getAccountId()));
			
				StringBuffer stringbuffer = new StringBuffer();
				ApiClient.appendSortedParams(params, stringbuffer);
				stringbuffer.append("");
				jsonobject.put("sign", Md5Hasher.getInstance().md5(
						stringbuffer.toString()));

		} catch (JSONException jsonexception) {
			// After a JSONException the fields put so far are still returned, so the JSON can lack
			// sign.
			jsonexception.printStackTrace();
		}

		return jsonobject.toString();

	}
	
	public static String buildGiftAppUrl(String url) {

		// A null or empty id returns null instead of a URL, so callers must handle null.
		if (TextUtils.isEmpty(url))
			return null;

		StringBuilder sb = new StringBuilder();

		if (!AccountStorage.isLoggedIn()) {

			// Same query as buildGiftUrl, built on the per-app template with APPID replaced.
			sb.append(giftAppUrl.replace("APPID", url)).append(queryStart).append("device_type")
					.append(queryEquals).append("android");

		} else {

			String uid = AccountStorage.getAccountId();
			sb.append(giftAppUrl.replace("APPID", url)).append(queryStart).append("device_type")
					.append(queryEquals).append("android").append(queryAmp)
					.append("uid").append(queryEquals)
					.append(uid);

		}

		return sb.toString();
	}

}
