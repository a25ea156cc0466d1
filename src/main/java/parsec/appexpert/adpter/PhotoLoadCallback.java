package parsec.appexpert.adpter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.photoview.PhotoView;
import parsec.appexpert.task.TaskListener;

/**
 * Shows one downloaded photo page: the loading indicator stops either way, and on success the
 * file at localFileName is decoded into the page's PhotoView.
 */
final class PhotoLoadCallback extends TaskListener {
	final PhotoViewPagerAdapter adapter;
	final ImageView loadingView;
	final String localFileName;
	final PhotoView imageView;

	PhotoLoadCallback(PhotoViewPagerAdapter adapter, ImageView loadingView, String localFileName,
			PhotoView imageView) {
		this.adapter = adapter;
		this.loadingView = loadingView;
		this.localFileName = localFileName;
		this.imageView = imageView;
	}

	@Override
	public final void onSuccess(Object result) {
		super.onSuccess(result);
		hideLoading();
		imageView.setImageBitmap(BitmapFactory.decodeFile(localFileName));
	}

	@Override
	public final void onFailure(Throwable t) {
		super.onFailure(t);
		hideLoading();
	}

	private void hideLoading() {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
	}
}
