/*
 * Callback whose only working method puts a non-null bitmap on the given image view; the other
 * three methods are empty.
 */
package parsec.appexpert.actionview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageLoadListener implements com.a.a.b.a.e {

	final ForumActionView owner;
	final ImageView image;

	ImageLoadListener(final ForumActionView owner, final ImageView image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a(final String imageUri, final View view, final Bitmap bitmap) {
		// A null bitmap leaves the current icon in place.
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(final View view) {
	}


}
