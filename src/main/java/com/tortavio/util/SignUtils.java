/*
 * Produces signed query strings from a parameter map, using a private helper that gives lowercase
 * hex MD5 digests of strings.
 */
package com.tortavio.util;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SignUtils {
	/**
	 * Returns 32 lowercase hex characters, or null if the digest step throws; the bytes come from
	 * the platform default charset.
	 */
	private static String md5(String source) {
		String converted = null;
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			final byte[] bytes = source.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(bytes);
			byte[] buffer = md5.digest();
			final int length = buffer.length;
			int k = 0;
			char[] chars = new char[length * 2];
			for (byte temp : buffer) {
				// The byte is sign-extended to an int, so the mask keeps only the high nibble; a
				// byte of 0xff gives "ff".
				chars[k++] = hexDigits[(temp >>> 4) & 0xf];
				chars[k++] = hexDigits[temp & 0xf];
			}
			converted = new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	/**
	 * Joins the parameters, sorted by key, into a query string and appends
	 * a signature: the MD5 of that string followed by the MD5 of the secret.
	 */
	public static String buildSignedQuery(Map params, String secret) {
		final String SSO_KEY_SIGNATURE = "sig";
		Set<String> keySet = params.keySet();
		List<String> keys = new ArrayList<String>();
		keys.addAll(keySet);
		// Natural string order makes the output independent of the map's iteration order.
		Collections.sort(keys);
		String temp;
		StringBuilder vstr = new StringBuilder();
		for (String key : keys) {
			String value = (String) params.get(key);
			vstr.append("&").append(key).append("=").append(value);
		}
		// Drops the leading '&'; with an empty map this throws StringIndexOutOfBoundsException.
		temp = vstr.substring(1);
		vstr.append(md5(secret));
		// Example: {b=2, a=1} gives "a=1&b=2&sig=" plus the MD5 of "a=1&b=2" followed by the MD5
		// of the secret.
		temp = temp + "&" + SSO_KEY_SIGNATURE + "=" + md5(vstr.substring(1));
		return temp;
	}
}
