// Stands in for Universal Image Loader's BitmapDisplayer in the form the app implements it, called under the
// obfuscated name com.a.a.b.c.a_2: a(bitmap, imageView) shows the bitmap (processed as the displayer
// likes) in the view and returns what it showed. e_2.a(a_2) hands it to the real 1.9.5 loader.
package com.a.a.b.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface a_2 {
	Bitmap a(Bitmap bitmap, ImageView imageView);
}
