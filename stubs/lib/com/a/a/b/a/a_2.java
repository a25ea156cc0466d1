// Stands in for Universal Image Loader's DiskCacheUtils, called under the obfuscated name com.a.a.b.a.a_2:
// a(uri, diskCache) is findInCache, handed on to the real 1.9.5 class.
package com.a.a.b.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

public final class a_2 {
	private a_2() {
	}

	/** The cached file of the image at uri, or null when the disk cache holds none. */
	public static File a(String uri, DiskCache diskCache) {
		return DiskCacheUtils.findInCache(uri, diskCache);
	}
}
