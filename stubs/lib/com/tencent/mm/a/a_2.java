// Stand-in for the WeChat SDK (libammsdk) Base64 helper under its obfuscated name com.tencent.mm.a.a_2.
// Its callers (the web pages' "ishare".showShare) pass share texts that the page sends Base64-encoded,
// and turn the bytes back into a String: a(String) decodes Base64.
package com.tencent.mm.a;

import android.util.Base64;

public final class a_2 {
	public static byte[] a(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
