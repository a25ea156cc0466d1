/*
 * Resizes an ImageView so a bitmap fills the width of the fragment's flipper while keeping the
 * bitmap's aspect ratio; the other callbacks do nothing.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class FragmentImageLoadListener implements com.a.a.b.a.e {

	final BaseMenuFragment	fragment;
	final ImageView			imageView;

	FragmentImageLoadListener(final BaseMenuFragment fragment,
			final ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(final View view) {
	}

	@Override
	public final void a(final String imageUri, final View v,
			final Bitmap image) {
		final ImageView view = (ImageView) v;
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		// This is the scale from image width to flipper width. A 400x200 bitmap in a 1080-wide
		// flipper gives 2.7, so the height becomes 540.
		final float f = fragment.flipper.getWidth()
				/ (float) image.getWidth();
		final float h = f * image.getHeight();
		lp.height = (int) h;
		imageView.setLayoutParams(lp);

		view.setImageBitmap(image);
	}

	@Override
	public final void b() {
	}

}
