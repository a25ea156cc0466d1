// Stands in for Universal Image Loader's logger L, called under the obfuscated name com.a.a.c.d:
// a(throwable, message) is L.e, handed on to the real 1.9.5 class.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class d {
	private d() {
	}

	public static void a(Throwable throwable, String message) {
		L.e(throwable, message);
	}
}
