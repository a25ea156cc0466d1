// Stands in for Universal Image Loader's DisplayImageOptions.Builder, called under the obfuscated name
// com.a.a.b.e_2. Each setter hands on to the real 1.9.5 builder.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.f;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** imageScaleType */
	public e_2 a(f scaleType) {
		builder.imageScaleType(scaleType.type);
		return this;
	}

	/** bitmapConfig */
	public e_2 a(Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	/** resetViewBeforeLoading */
	public e_2 a() {
		builder.resetViewBeforeLoading(true);
		return this;
	}

	/** cacheInMemory */
	public e_2 b() {
		builder.cacheInMemory(true);
		return this;
	}

	/** cacheOnDisk */
	public e_2 c() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** showImageOnLoading (the stub image) */
	public e_2 a(int drawableRes) {
		builder.showImageOnLoading(drawableRes);
		return this;
	}

	/** showImageForEmptyUri */
	public e_2 b(int drawableRes) {
		builder.showImageForEmptyUri(drawableRes);
		return this;
	}

	/** showImageOnFail */
	public e_2 c(int drawableRes) {
		builder.showImageOnFail(drawableRes);
		return this;
	}

	/**
	 * displayer: the app's displayers draw into an ImageView and return the bitmap shown; views of
	 * other kinds get the bitmap as it is.
	 */
	public e_2 a(final com.a.a.b.c.a_2 displayer) {
		builder.displayer(new BitmapDisplayer() {
			@Override
			public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
				View view = imageAware.getWrappedView();
				if (view instanceof ImageView) {
					displayer.a(bitmap, (ImageView) view);
				} else {
					imageAware.setImageBitmap(bitmap);
				}
			}
		});
		return this;
	}

	/** build */
	public d_2 d() {
		return new d_2(builder.build());
	}
}
