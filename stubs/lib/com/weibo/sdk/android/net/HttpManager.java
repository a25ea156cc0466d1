// Stand-in for the Sina Weibo Android SDK HTTP helper com.weibo.sdk.android.net.HttpManager:
// openUrl does the request with java.net and returns the response body.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
	private static final String BOUNDARY = "----weibo-stand-in-boundary";

	/** method "GET" or "POST"; file: a picture to upload as the "pic" part of a POST, or null. */
	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		HttpURLConnection conn = null;
		try {
			String query = params == null ? "" : params.encodeUrl();
			boolean post = "POST".equalsIgnoreCase(method);
			if (!post && query.length() > 0) {
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				if (file == null) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(query.getBytes("UTF-8"));
					out.close();
				} else {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					writeMultipart(conn.getOutputStream(), params, new File(file));
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : read(in);
			if (status != HttpURLConnection.HTTP_OK) {
				throw new WeiboException("HTTP " + status + ": " + body);
			}
			return body;
		} catch (IOException e) {
			throw new WeiboException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeMultipart(OutputStream out, WeiboParameters params, File file) throws IOException {
		StringBuilder head = new StringBuilder();
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				head.append("--").append(BOUNDARY).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(params.getKey(i)).append("\"\r\n\r\n")
						.append(params.getValue(i)).append("\r\n");
			}
		}
		head.append("--").append(BOUNDARY).append("\r\n")
				.append("Content-Disposition: form-data; name=\"pic\"; filename=\"").append(file.getName()).append("\"\r\n")
				.append("Content-Type: application/octet-stream\r\n\r\n");
		out.write(head.toString().getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
