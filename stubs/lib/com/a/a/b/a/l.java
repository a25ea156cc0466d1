// Stands in for Universal Image Loader's SimpleImageLoadingListener, called under the obfuscated name
// com.a.a.b.a.l: a listener whose subclasses override only the callbacks they need.
package com.a.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public class l implements e {
	@Override
	public void a() {
	}

	@Override
	public void a(View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
	}

	@Override
	public void b() {
	}
}
