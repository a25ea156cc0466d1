/*
 * Builds and sends signed requests to one JSON API endpoint and a download endpoint, then turns
 * error replies into ServiceException. A request's parameter list is first extended with
 * getCommonParams (device, app, network and login fields), then addSignature sorts it and appends
 * an MD5 signature under "s11". The list is sent by createRequest with HttpClient, or by
 * sendRequest and downloadFile with HttpURLConnection. Replies are stripped of a leading BOM,
 * checked by isError and decoded by parseResponse. apiUrl and downloadUrl are static, filled
 * lazily on first use and shared by every instance.
 */
package parsec.appexpert.api2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.R;
import parsec.appexpert.AppConfig;
import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.Base64Encoder;
import parsec.appexpert.utils.Md5Hasher;
import parsec.appexpert.utils.QueryBuilder;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

/**
 * 该类中的方法都是执行在调用线程中，所以必须放在线程队列中执行 网络操作。另外该类不做线程同步操作。
 */
public class ApiClient {
	/**
	 * Used for connectivity lookups, the token broadcast and string resources, so it must be set
	 * before sendRequest, downloadFile, or createRequest with a non-null list is called.
	 */
	protected Context context;

	protected byte[] buffer = new byte[512];

	/**
	 * Tag for the debug message logged when the server reports an invalid token.
	 */
	private String logTag = "parsec.appexpert.rpc.RPCBase";

	/**
	 * Lazily set to the API endpoint ending in "?", so a query string can be appended directly;
	 * buildApiUrl and getApiUrl both fill it.
	 */
	protected static String apiUrl;
	protected static String downloadUrl;
	protected static long lastCallTime = 0;

	/**
	 * Fixed client fields (uuid, via, app, pid, cpkg, version, cver, ccode) are always added;
	 * appid, m, pkg, ver and vername only when the matching argument is non-empty, so null and ""
	 * behave alike. The package name is Base64-encoded, gprs=1 marks a mobile network, and the
	 * stored account's token is added when present. If the builder yields an empty string, the
	 * bare base URL ending in "?" is returned.
	 */
	public static String buildApiUrl(String method,
                                     String appId,
                                     String packageName,
                                     String version,
                                     String versionName) {
		QueryBuilder builder = new QueryBuilder();
		builder.appendParam("uuid", AppConfig.deviceId).appendParam("via",
				"android").appendParam("app", AppConfig.channel);
		builder.appendParam("pid", AppConfig.pid).appendParam("cpkg",
				AppConfig.packageName);
		// Float.valueOf("1.1") printed back gives "1.1", the same value that buildMultipartEntity
		// and getCommonParams send as "version".
		builder.appendParam("version", String.valueOf((Float.valueOf("1.1")))).appendParam("cver", AppConfig.versionName).appendParam("ccode", String.valueOf(AppConfig.versionCode));

		if (!TextUtils.isEmpty(appId)) {
			builder.appendParam("appid", appId);
		}

		if (!TextUtils.isEmpty(method)) {
			builder.appendParam("m", method);
		}

		if (!TextUtils.isEmpty(packageName)) {
			builder.appendParam("pkg", Base64Encoder.encode(packageName));
		}

		if (!TextUtils.isEmpty(version)) {
			builder.appendParam("ver", String.valueOf(version));
		}

		if (!TextUtils.isEmpty(versionName)) {
			builder.appendParam("vername", versionName);
		}

		// 是否是GPRS
		if (AppUtils.isMobileNetwork()) {
			builder.appendParam("gprs", String.valueOf(1));
		}

		// 是否带token
		Account account = AccountStorage.loadAccount();
		if (account != null && !TextUtils.isEmpty(account.token)) {
			builder.appendParam("token", account.token);
		}

		String params = builder.toString();
		if (apiUrl == null) {
			apiUrl = "http://";
			apiUrl += "api.example/api2/api_call.php";
			apiUrl += "?";
		}
		if (TextUtils.isEmpty(params)) {
			return apiUrl;
		}
		return apiUrl + params;

	}

	/**
	 * String.valueOf turns the int versionCode into text, for example 12 becomes "12"; the view's
	 * packageInfo and appInfo must be non-null.
	 */
	public static String buildApiUrlFor(ActionView2 view, String method) {
		return buildApiUrl(method, view.packageInfo.appId, view.packageInfo.pkg,
				String.valueOf(view.appInfo.versionCode), view.appInfo.versionName);
	}

	/**
	 * 建立Http客户端
	 */
	private static HttpClient createHttpClient() {
		// A new client is made on each call with a 40 s connect timeout and a 30 s read timeout,
		// so the caller must shut down its connection manager after use, as postMultipart does in
		// its finally block.
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		try {
			HttpConnectionParams.setConnectionTimeout(params, 40000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpConnectionParams.setTcpNoDelay(params, true);
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			params.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return client;
	}

	/**
	 * 解析RPC返回结果,将错误码和数据写入exception
	 * 
	 * @throws JSONException
	 */
	public static void parseResponse(String response, CodeException exception)
			throws JSONException {
		// optInt and optString fall back to 0 and "" when "error_info" or "data" is missing; only
		// text that is not a JSON object throws.
		JSONObject json = new JSONObject(response);
		exception.setCodeAndText(json.optInt("error_info"),
				json.optString("data"));
	}

	/**
	 * 为请求添加签名
	 */
	private static void addSignature(ArrayList<BasicNameValuePair> list) {
		// A null list is ignored. For pairs b=2 and a=1, the list is sorted, joined as "a=1b=2",
		// the salt is appended, and the MD5 of that text becomes the "s11" value.
		if (list != null) {
			StringBuffer buffer = new StringBuffer();
			appendSortedParams(list, buffer);
			// Captured before the salt is appended, so the debug log shows only the sorted
			// parameter text.
			String format = String.format("before MD5 \n%s", buffer.toString());
			buffer.append("SIGN_SALT_PLACEHOLDER");
			String message = buffer.toString();
			AppUtils2.logDebug("SIGN",format);
            String signature = Md5Hasher.getInstance().md5(message);
            // Added after hashing, so the signature is not part of its own input and ends up last
            // in the list.
            list.add(new BasicNameValuePair("s11", signature));
		}
	}

	/**
	 * A null value is skipped without error, while a null list or a null or empty name throws
	 * IllegalArgumentException.
	 */
	protected static void addParam(ArrayList<BasicNameValuePair> list,
			String name, String value) {
		if (list == null || TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("list and name can't be null");
		}
		if (value != null) {
			list.add(new BasicNameValuePair(name, value));
		}
	}

	/**
	 * Sorts the caller's list in place, so its order stays changed after the call. Pairs are
	 * joined as name=value with no separator, and a null value is written as the text "null" by
	 * StringBuffer.append.
	 */
	public static void appendSortedParams(ArrayList<BasicNameValuePair> list,
			StringBuffer buffer) {
		NameValuePairComparator comparator = new NameValuePairComparator();
		Collections.sort(list, comparator);

		for (Iterator<BasicNameValuePair> i = list.iterator(); i.hasNext();) {
			BasicNameValuePair pair = i.next();
            buffer.append(pair.getName()).append("=").append(pair.getValue());
		}
	}

	/**
	 * 创建POST请求的Entity对象
	 */
	public final ProgressEntity buildMultipartEntity(Context context,ProgressListener listener)
			throws UnsupportedEncodingException {
		// A null listener is replaced by a no-op one, so ProgressEntity always has one to report
		// to. The boundary must match the Content-Type header that postMultipart sets.
		if (listener == null )
		{
		 listener = new NoOpProgressListener(this);
		}
		ProgressEntity entity = new ProgressEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, "---------7d4a6d158c9",
				Charset.forName("UTF-8"),listener);

		// The context parameter, not the field, is used here. The same network fields as
		// getCommonParams are sent, but as multipart parts and without a signature.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if ((info != null) && (info.isConnected())) {
			entity.addPart("nt", new StringBody(String.valueOf(info.getType())));
			entity.addPart("ntn", new StringBody(String.valueOf(info.getTypeName())));
			// A subtype of 0 sends "UNKNOWN" as its name instead of asking NetworkInfo for one;
			// when no network is connected, all four fields fall back to 0 or "UNKNOWN".
			if (info.getSubtype() != 0) {
				entity.addPart("mt",
						new StringBody(String.valueOf(
								info.getSubtype())));
				entity.addPart("mtn", new StringBody(info.getSubtypeName()));
			} else {
				entity.addPart("mt",
						new StringBody(String.valueOf(
								info.getSubtype())));
				entity.addPart("mtn", new StringBody(String.valueOf("UNKNOWN")));
			}
		} else {
			entity.addPart("nt", new StringBody(String.valueOf(0)));
			entity.addPart("ntn", new StringBody(String.valueOf("UNKNOWN")));
			entity.addPart("mt", new StringBody(String.valueOf(0)));
			entity.addPart("mtn", new StringBody(String.valueOf("UNKNOWN")));
		}
		entity.addPart("uuid",
				new StringBody(AppConfig.deviceId));
		entity.addPart("via", new StringBody("android"));
		entity.addPart("app",
				new StringBody(AppConfig.channel));
		entity.addPart("pid",
				new StringBody(AppConfig.pid));
		entity.addPart("cpkg", new StringBody(
				AppConfig.packageName));
		entity.addPart("version",
				new StringBody(String.valueOf(1.1f)));
		entity.addPart("cver",
				new StringBody(AppConfig.versionName));
		entity.addPart("ccode",
				new StringBody(String.valueOf(AppConfig.versionCode)));
        // vername and ver are sent only while FloatingViewNew.packageInfo is set.
        if (FloatingViewNew.packageInfo != null) {
			entity.addPart("vername",
					new StringBody(FloatingViewNew.packageInfo.versionName));
			entity.addPart("ver",
					new StringBody(String.valueOf(FloatingViewNew.packageInfo.versionCode)));
		}
		if (AppUtils.isMobileNetwork()) {
			entity.addPart("gprs",
					new StringBody(String.valueOf(1)));
		}
		Account account = AccountStorage.loadAccount();
		if ((account != null) && (!TextUtils.isEmpty(account.token))) {
			entity.addPart("token", new StringBody(account.token));
		}
		return entity;
	}

	/**
	 * 创建Request
	 */
	public final HttpUriRequest createRequest(ArrayList<BasicNameValuePair> list,
												 String method) {
		// A non-null list is changed in place: common params are added, it is sorted, and "s11" is
		// appended.
		HttpUriRequest request = null;

		if (list != null) {
			list.addAll(this.getCommonParams());
			ApiClient.addSignature(list);

		}

		// The method name is compared after upper-casing, so "get" and "GET" match; any other
		// value builds a POST.
		if (method.toUpperCase().equals("GET")) {
			String query = URLEncodedUtils.format(list, HTTP.UTF_8);
			URI uri;
			try {
				// The GET target is put together from fixed scheme, host, port 80 and path, with
				// the encoded list as the query, rather than taken from apiUrl.
				uri = URIUtils.createURI("http", "api.example", 80,
						"/api2/api_call.php", query, null);

			} catch (URISyntaxException e) {
				throw new ServiceException(e);
			}
			request = new HttpGet(uri);
			AppUtils2.logRequest(request);

		} else {
			request = new HttpPost(getApiUrl());
			// With a null list the POST has no body; postMultipart relies on this and sets its own
			// entity.
			if (list != null) {
				try {
					((HttpPost) request).setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
					AppUtils2.logRequest(request);
				} catch (UnsupportedEncodingException e) {
					throw new ServiceException(e);
				}
			}
		}
		return request;
	}

	/**
	 * 执行http包提交
	 */
	public final String postMultipart(ProgressEntity entity) {
		String response = "";
		HttpClient httpClient = null;
		try {
			 
			httpClient = createHttpClient();
			// createRequest returns an HttpPost for "POST", so the cast holds. A null list means
			// no common params or signature here; the entity already carries those fields.
			HttpPost postRequest = (HttpPost) createRequest(
					(ArrayList<BasicNameValuePair>) null, "POST");

			postRequest.setHeader("Accept", "application/json");
			postRequest.setHeader("Content-Type",
					"multipart/form-data; boundary=---------7d4a6d158c9");
			postRequest.setEntity(entity);
			HttpResponse r = httpClient.execute(postRequest);
			HttpEntity e = r.getEntity();
			// The whole body is read as a string and any leading BOM is removed before the JSON
			// check.
			response = ApiClient.stripBom(EntityUtils.toString(e));
			if (isError(response)) {
				CodeException cE = new CodeException();
				ApiClient.parseResponse(response, cE);
				throw new ServiceException(cE);
			}

		} catch (IOException e) {
			throw new ServiceException("MultiPartEntity execute!!", e);
		} catch (JSONException e) {
			throw new ServiceException("MultiPartEntity execute!!", e);
		} finally {
			// Runs on every exit, logging "" if the call failed before a reply was read, and
			// releases the client's connections.
			AppUtils2.logResponse(response);
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return response;
	}

	/**
	 * 发送请求
	 */
	final String sendRequest(
			ArrayList<BasicNameValuePair> list, String method) {
		// Fails at once with a wrapped UploadException when there is no network; every other
		// network type goes on.
		switch (NetworkStateChecker.getNetworkType(context)) {
		case NOTHING:
			throw new ServiceException(new UploadException());

		}

		// Signs the caller's list in place, so the common params and "s11" become part of the
		// query built below.
		if (list != null) {
			list.addAll(this.getCommonParams());
			ApiClient.addSignature(list);

		}
		HttpURLConnection con = null;
		InputStreamReader isr = null;
		String getResult = "";

		try {

			QueryBuilder builder = new QueryBuilder();
			for (int i = 0; i < list.size(); i++) {
				BasicNameValuePair pair = list.get(i);
				builder.appendParam(pair.getName(), pair.getValue());
			}
            AppUtils2.logDebug("NEWHTTP",method.toUpperCase()+" "+ getApiUrl()+builder.buffer.toString());
			// Only the exact text "POST" takes the POST branch; any other value, "post" included,
			// is sent as a GET with the query after apiUrl's "?".
			if ("POST".equals(method)) {
				con = (HttpURLConnection) new URL(getApiUrl()).openConnection();
			} else {
				con = (HttpURLConnection) new URL(getApiUrl()
						+ builder.buffer.toString()).openConnection();
			}
			if ("POST".equals(method)) {
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestMethod(method);
				con.setConnectTimeout(40000);
				con.setReadTimeout(30000);
				con.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				con.setRequestProperty("Charset", "utf-8");
				// Content-Length is taken from the same string that is written as the body.
				con.setRequestProperty("Content-Length", ""
						+ Integer.toString(builder.buffer.toString()
								.getBytes().length));
				con.setUseCaches(false);

				DataOutputStream wr = new DataOutputStream(con
						.getOutputStream());
				wr.writeBytes(builder.buffer.toString());
				wr.flush();
				wr.close();

			} else {
				con.setDoOutput(false);
				// Redirects are not followed, so a redirect reply is read as it stands.
				con.setInstanceFollowRedirects(false);
				con.setRequestMethod("GET");
				con.setConnectTimeout(40000);
				con.setReadTimeout(30000);
				con.setRequestProperty("Content-Type", "text/plain");
				con.setRequestProperty("charset", "utf-8");
				con.connect();
			}

			isr = new InputStreamReader(con.getInputStream());
			BufferedReader reader = new BufferedReader(isr);

			StringBuffer strBuf = new StringBuffer();
			String responseString;
			// readLine drops line breaks, so a multi-line reply is joined into one line before the
			// BOM is removed.
			while ((responseString = reader.readLine()) != null) {
				strBuf.append(responseString);
			}
			getResult = ApiClient.stripBom(strBuf.toString());

			AppUtils2.logDebug("NEWHTTP",method.toUpperCase()+" RESPONSE "+ getResult);
			if (isError(getResult)) {
				CodeException cE = new CodeException();
				ApiClient.parseResponse(getResult, cE);
				// 检查到token过期
				if (cE.getCode() == 6) {
					AppUtils.logDebugMessage(logTag, "token is invalid send");
					Intent invalid = new Intent(
							"parsec.appexpert.action.TOKEN_INVALID");
					context.sendBroadcast(invalid);
				}
				// Error replies whose "m" is login, login_3rd or friends are returned to the
				// caller instead of thrown, so those callers must check "result" themselves.
				if (!isLoginResponse(getResult)) {
					throw new ServiceException(cE);
				}
			}
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException keeps its own type for the caller instead of being wrapped
			// in ServiceException like the other failures.
			throw rethrowUnchecked(e);
		} catch (ClientProtocolException e) {
			throw new ServiceException(e);
		} catch (IOException e) {
			throw new ServiceException(e);
		} catch (JSONException e) {
			throw new ServiceException(e);
		} catch (Exception e) {
			throw new ServiceException(e);
		} finally {
			// The connection is closed before the reader, and a failure to close the reader is
			// only printed.
			if (con != null)
				con.disconnect();
			if (isr != null)
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}
		return getResult;

	}

	/**
	 * 下载文件
	 */
	public final String downloadFile(ArrayList<BasicNameValuePair> list,
			String downloadFileName) {

		HttpURLConnection con = null;
		FileOutputStream fos = null;
		// Uses the same no-network check and in-place signing as sendRequest.
		switch (NetworkStateChecker.getNetworkType(context)) {
		case NOTHING:
			UploadException uploadE = new UploadException();
			throw new ServiceException(uploadE);
		}

		if (list != null) {
			list.addAll(this.getCommonParams());
			ApiClient.addSignature(list);

		}
		try {
			QueryBuilder builder = new QueryBuilder();
			for (int i = 0; i < list.size(); i++) {
				BasicNameValuePair pair = list.get(i);
				builder.appendParam(pair.getName(), pair.getValue());
			}

			// Set once and shared; the download URL already ends in "?", so the signed query is
			// appended directly.
			if (downloadUrl == null) {
				downloadUrl = "http://download.example/index.php?";
			}

			String url = downloadUrl + builder.buffer.toString();

			con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoOutput(false);
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod("GET");
			// Timeouts here are 30 s to connect and 40 s to read, the reverse of sendRequest.
			con.setConnectTimeout(30000);
			con.setReadTimeout(40000);
			con.setRequestProperty("Content-Type", "text/plain");
			con.setRequestProperty("charset", "utf-8");
			con.connect();

			String extStorageState = Environment.getExternalStorageState();
			// endsWith(MEDIA_MOUNTED) is false for the read-only state, so only writable storage
			// passes.
			if (extStorageState.endsWith(Environment.MEDIA_MOUNTED)) {
				InputStream mInputStream = con.getInputStream();

				File downFile = new File(downloadFileName);
				fos = new FileOutputStream(downFile);
				// The reply is copied in 4 KB chunks to the path given by the caller, which is
				// also the return value on success.
				byte[] buffer = new byte[1024 * 4];
				int len = -1;
				while ((len = mInputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				fos.close();

			} else {
				String message = context
						.getString(R.string.SdcardUnAvaliableException);
				// MessageException is unchecked, since the method declares no throws, so it is
				// caught by the generic catch below and reaches the caller wrapped in
				// ServiceException.
				throw new MessageException(message);
			}
		} catch (ConnectTimeoutException e) {
			throw rethrowUnchecked(e);
		} catch (ClientProtocolException e) {
			throw new ServiceException(e);
		} catch (IOException e) {
			// An I/O message containing ENOSPC is treated as full storage and reported with a
			// localized message instead of the raw exception.
			if (e.getMessage() != null && e.getMessage().indexOf("ENOSPC") >= 0) {
				String message = context
						.getString(R.string.SdcardIsFullException);
				MessageException messageE = new MessageException(message);
				throw new ServiceException(messageE);
			} else {
				throw new ServiceException(e);
			}
		} catch (Exception e) {
			throw new ServiceException(e);
		} finally {
			// Closes the file on failure paths; after success it was already closed, and closing
			// again has no effect.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (con != null) {
				con.disconnect();
			}
		}

		return downloadFileName;
	}

	/**
	 * True only when the active network is available, its type name is "mobile" and its extra info
	 * is exactly "cmwap"; a missing network gives false.
	 */
	public static boolean isCmwapConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getTypeName().equals("mobile")
					&& "cmwap".equals(networkInfo.getExtraInfo())) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**
	 * Only a "result" of 0 counts as an error, and any other number as success; a missing or
	 * non-numeric "result", or text that is not JSON, throws JSONException.
	 */
	public static boolean isError(String json) throws JSONException {
		JSONObject responseObj = new JSONObject(json);
		if (responseObj.getInt("result") == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same lazy setup as in buildApiUrl, so whichever runs first sets the shared value.
	 */
	private static String getApiUrl() {
		if (apiUrl == null) {
			apiUrl = "http://";
			apiUrl += "api.example/api2/api_call.php";
			apiUrl += "?";
		}
		return apiUrl;
	}

	/**
	 * 判断是否为登录类型的接口
	 */
	private static boolean isLoginResponse(String json) {

		// A missing "m" gives "", and text that cannot be parsed gives false, so such errors are
		// thrown by sendRequest.
		try {
			JSONObject json_obj = new JSONObject(json);
			String m = json_obj.optString("m");
			if ((m.equals("login")) || (m.equals("login_3rd"))
					|| (m.equals("friends"))) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	private static final String BOM_CHARACTER_UTF8 = "\uFEFF";

	/**
	 * 移除BOM头
	 */
	private static String stripBom(String string) {
		// Removes at most one leading U+FEFF; null is returned unchanged.
		if (string != null) {
			if (string.startsWith(BOM_CHARACTER_UTF8)) {
				string = string.substring(1);
			}
		}
		return string;
	}

	/**
	 * Returns a new list on each call, so adding it to a request list never shares pairs between
	 * requests. The network fields follow the same rules as buildMultipartEntity, and the token is
	 * read fresh from AccountStorage each time.
	 */
	private ArrayList<BasicNameValuePair> getCommonParams() {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if ((info != null) && (info.isConnected())) {
			list.add(new BasicNameValuePair("nt", String.valueOf(info.getType())));
			list.add(new BasicNameValuePair("ntn", String.valueOf(info.getTypeName())));
			if (info.getSubtype() != 0) {
				list.add(new BasicNameValuePair("mt",
						String
								.valueOf(info.getSubtype())));
				list.add(new BasicNameValuePair("mtn", String
						.valueOf(info.getSubtypeName())));
			} else {
				list.add(new BasicNameValuePair("mt",
						String
								.valueOf(info.getSubtype())));
				list.add(new BasicNameValuePair("mtn", String
						.valueOf("UNKNOWN")));
			}
		} else {
			list.add(new BasicNameValuePair("nt", String.valueOf(0)));
			list.add(new BasicNameValuePair("ntn", String.valueOf("UNKNOWN")));
			list.add(new BasicNameValuePair("mt", String.valueOf(0)));
			list.add(new BasicNameValuePair("mtn", String.valueOf("UNKNOWN")));
		}
		list.add(new BasicNameValuePair("uuid", AppConfig.deviceId));
		list.add(new BasicNameValuePair("via", "android"));
		list.add(new BasicNameValuePair("app", AppConfig.channel));
		list.add(new BasicNameValuePair("pid", AppConfig.pid));
		list.add(new BasicNameValuePair("cpkg",  AppConfig.packageName));
		list.add(new BasicNameValuePair("version", String.valueOf(Float
				.valueOf("1.1"))));
		list.add(new BasicNameValuePair("cver",  AppConfig.versionName));
		list.add(new BasicNameValuePair("ccode", String
				.valueOf(AppConfig.versionCode)));
        if (FloatingViewNew.packageInfo != null) {
			list.add(new BasicNameValuePair("vername",  FloatingViewNew.packageInfo.versionName));
			list.add(new BasicNameValuePair("ver", String
					.valueOf( FloatingViewNew.packageInfo.versionCode)));
		}
		if (AppUtils.isMobileNetwork()) {
			list.add(new BasicNameValuePair("gprs", String.valueOf(1)));
		}
		// 已登录时带上token
		Account account = AccountStorage.loadAccount();

		
		  if( (account != null) && (!TextUtils.isEmpty(account.token)) ) {
		  list.add(new BasicNameValuePair("token",account.token)); }
		 
		return list;
	}

	// 不声明受检异常地原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original exception, checked or not, is thrown
		// unchanged without a throws clause. Callers write "throw rethrowUnchecked(e)" so the
		// compiler sees that branch end; the method never actually returns.
		throw (T) thrown;
	}

};
