// Stands in for Universal Image Loader's ImageLoadingListener, called under the obfuscated name com.a.a.b.a.e:
// a() failed, a(View) started, a(String, View, Bitmap) complete, b() cancelled. Adapter turns it into the
// real listener that the 1.9.5 loader calls.
package com.a.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface e {
	/** onLoadingFailed */
	void a();

	/** onLoadingStarted */
	void a(View view);

	/** onLoadingComplete */
	void a(String imageUri, View view, Bitmap bitmap);

	/** onLoadingCancelled */
	void b();

	/** Hands the real loader's callbacks on to an app listener. */
	final class Adapter implements ImageLoadingListener {
		private final e listener;

		private Adapter(e listener) {
			this.listener = listener;
		}

		public static ImageLoadingListener of(e listener) {
			return listener == null ? null : new Adapter(listener);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			listener.a(view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			listener.a();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			listener.a(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			listener.b();
		}
	}
}
