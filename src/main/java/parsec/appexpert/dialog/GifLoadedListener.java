/*
 * Once the GifView has loaded, clears the row's image container, which holds the static preview,
 * and puts the animated view in its place.
 */
package parsec.appexpert.dialog;

import parsec.appexpert.utils.views.gifview.OnGifLoadedListener;

final class GifLoadedListener implements OnGifLoadedListener {
	final GifLoadCallback loadCallback;

	GifLoadedListener(GifLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onGifLoaded() {
		loadCallback.holder.imageContainer.removeAllViews();
		loadCallback.holder.imageContainer.addView(loadCallback.gifView);
	}
}
