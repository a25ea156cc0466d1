// Stands in for Universal Image Loader's SimpleBitmapDisplayer, called under the obfuscated name
// com.a.a.b.c.c: shows the bitmap unchanged.
package com.a.a.b.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class c implements a_2 {
	@Override
	public Bitmap a(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}
}
