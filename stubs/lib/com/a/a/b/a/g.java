// Stands in for Universal Image Loader's ImageSize, called under the obfuscated name com.a.a.b.a.g:
// the real 1.9.5 ImageSize under this name.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class g extends ImageSize {
	public g(int width, int height) {
		super(width, height);
	}
}
