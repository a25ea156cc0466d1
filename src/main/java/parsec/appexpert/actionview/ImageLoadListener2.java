package parsec.appexpert.actionview;

import android.graphics.Bitmap;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils;

/**
 * Drives the preview's loading indicator from image loader callbacks. The one-argument View
 * callback makes the indicator visible and starts it through AppUtils.showLoading. The other three
 * callbacks stop its spin animation and hide it. The no-argument a also shows the load-failed
 * toast.
 */
final class ImageLoadListener2 implements com.a.a.b.a.e {
    final ImageActionView owner;

    ImageLoadListener2(ImageActionView paramImageActionView) {
        owner = paramImageActionView;
    }

    @Override
    public final void a() {
        AppUtils.clearSpinAnimation(owner.loadingView);
        owner.loadingView.setVisibility(View.GONE);
        owner.sendToastRes(R.string.image_action_load_failed);
    }

    @Override
    public final void a(View paramView) {
        owner.loadingView.setVisibility(View.VISIBLE);
        AppUtils.showLoading(owner.loadingView);
    }

    @Override
    public final void a(String paramString, View paramView, Bitmap paramBitmap) {
        AppUtils.clearSpinAnimation(owner.loadingView);
        owner.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void b() {
        AppUtils.clearSpinAnimation(owner.loadingView);
        owner.loadingView.setVisibility(View.GONE);
    }
}
