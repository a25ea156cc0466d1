// Stands in for Universal Image Loader's ImageLoader (com.nostra13.universalimageloader.core.ImageLoader),
// which the app calls under its obfuscated name com.a.a.b.f. Hands every call on to the real 1.9.5 loader.
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.a.e;
import com.a.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoader;

public class f {
	private static final f INSTANCE = new f();

	private final ImageLoader loader = ImageLoader.getInstance();

	private f() {
	}

	/** getInstance() */
	public static f a() {
		return INSTANCE;
	}

	/** displayImage(uri, imageView) with the configuration's default options. */
	public void a(String uri, ImageView imageView) {
		loader.displayImage(uri, imageView);
	}

	/** displayImage(uri, imageView, options) */
	public void a(String uri, ImageView imageView, d_2 options) {
		loader.displayImage(uri, imageView, options.options);
	}

	/** displayImage(uri, imageView, listener) */
	public void a(String uri, ImageView imageView, e listener) {
		loader.displayImage(uri, imageView, e.Adapter.of(listener));
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, d_2 options, e listener) {
		loader.displayImage(uri, imageView, options.options, e.Adapter.of(listener));
	}

	/** loadImage(uri, targetSize, listener): the bitmap goes to the listener only. */
	public void a(String uri, g targetSize, e listener) {
		loader.loadImage(uri, targetSize, e.Adapter.of(listener));
	}

	/** loadImage(uri, targetSize, options, listener); null options take the configuration's defaults. */
	public void a(String uri, g targetSize, d_2 options, e listener) {
		loader.loadImage(uri, targetSize, options == null ? null : options.options, e.Adapter.of(listener));
	}

	/** clearMemoryCache(): drops the decoded bitmaps held in memory. */
	public void b() {
		loader.clearMemoryCache();
	}
}
