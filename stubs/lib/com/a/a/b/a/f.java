// Stands in for Universal Image Loader's ImageScaleType, called under the obfuscated name com.a.a.b.a.f:
// each constant names the real 1.9.5 scale type.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum f {
	IN_SAMPLE_INT(ImageScaleType.IN_SAMPLE_INT);

	public final ImageScaleType type;

	f(ImageScaleType type) {
		this.type = type;
	}
}
