/*
 * Receives the result of the GIF download started in EffectItemAdapter. On success, it points the
 * GifView at the downloaded file, waits for it to load through GifLoadedListener, and stores it in
 * the dialog so releaseGif can free it. On failure, it shows an error notice and the static
 * preview stays.
 */
package parsec.appexpert.dialog;

import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;
import parsec.appexpert.utils.views.gifview.GifView;

final class GifLoadCallback extends TaskListener {
	final EffectItemAdapter adapter;
	final GifView gifView;
	final String path;
	final ItemViewHolder holder;

	GifLoadCallback(EffectItemAdapter adapter, GifView gifView, String path, ItemViewHolder holder) {
		this.adapter = adapter;
		this.gifView = gifView;
		this.path = path;
		this.holder = holder;
	}

	@Override
	public void onSuccess(Object ignore) {
		gifView.setGifPath(path);
		gifView.setOnGifLoadedListener(new GifLoadedListener(this));
		adapter.dialog.gifView = gifView;
	}

	@Override
	public void onFailure(Throwable t) {
		super.onFailure(t);
		ToastUtils.showNotice(
			AppUtils2.getErrorMessage(
				adapter.dialog.context,
				t,
				0));
	}
}
