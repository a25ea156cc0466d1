// Stands in for Universal Image Loader's DisplayImageOptions, called under the obfuscated name com.a.a.b.d_2:
// holds the real options that e_2 (the builder) made and f hands on to the real loader.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
