// Stand-in for the WeChat SDK (libammsdk) helper Util under its obfuscated name
// com.tencent.mm.sdk.platformtools.o: a(Bitmap) turns a bitmap into image bytes for WXMediaMessage.thumbData.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class o {
	public static byte[] a(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
