/*
 * Image callback that sets a delivered bitmap as the background of the given ImageView, wrapped
 * with the activity's resources. The other three callbacks do nothing.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 拉取图片完成后处理事件
 */
final class GameGroupImageLoadListener implements com.a.a.b.a.e {

	final GameGroupActivity activity;
	final ImageView imageView;
	
	GameGroupImageLoadListener(GameGroupActivity activity, ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public final void a() {
	}

	@Override
	public final void a(View view) {
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void a(String id, View view, Bitmap bitmap) {
		// A null bitmap returns early and leaves the view's current background unchanged.
		if (bitmap == null) {
			return;
		}

		imageView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));

	}
	@Override
	public final void b() {
	}
}
