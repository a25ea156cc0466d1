// Stand-in for the Sina Weibo Android SDK request parameters com.weibo.sdk.android.WeiboParameters.
package com.weibo.sdk.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private final List<String> keys = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		if (key != null && value != null) {
			keys.add(key);
			values.add(value);
		}
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int index) {
		return keys.get(index);
	}

	public String getValue(int index) {
		return values.get(index);
	}

	/** k1=v1&k2=v2, URL-encoded as UTF-8. */
	public String encodeUrl() {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < keys.size(); i++) {
				if (i > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(values.get(i), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
