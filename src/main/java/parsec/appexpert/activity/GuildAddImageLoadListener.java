/*
 * Sets a bitmap as the background drawable of the guild add screen's background view. The bitmap
 * is wrapped in a BitmapDrawable built with the activity's resources, so it is scaled for the
 * screen density. The other callbacks do nothing.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import parsec.appexpert.R;

final class GuildAddImageLoadListener implements com.a.a.b.a.e {

	final GuildAddActivity	activity;

	GuildAddImageLoadListener(final GuildAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(final View view) {
	}

	@Override
	public final void a(final String imageUri, final View view,
			final Bitmap loadedImage) {
		@SuppressWarnings("deprecation")
		final BitmapDrawable bd = new BitmapDrawable(activity.getResources(), loadedImage);
		activity.findViewById(R.id.background).setBackgroundDrawable(bd);
	}

	@Override
	public final void b() {
	}

}
