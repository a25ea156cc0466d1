/*
 * Image callback that sets a delivered non-null bitmap as the background of the activity's
 * backgroundImage view. A null bitmap and the other three callbacks change nothing.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 拉取图片完成后处理事件
 */
final class GameIntroImageLoadListener implements com.a.a.b.a.e {

	final GameIntroActivity activity;
	
	GameIntroImageLoadListener(GameIntroActivity activity){
		this.activity = activity;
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
		if (bitmap == null) {
			return;
		}

		activity.backgroundImage.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));

	}

	@Override
	public final void b() {

	}
}
