/*
 * Full-screen image preview overlay. showImage inflates image_action and loads the small and large
 * variants of one image URL into two views. It wires taps and the back key to close, then
 * presents. ImageLoadListener2 shows and hides the loading spinner while the large image loads.
 * dismiss releases the bitmap before removing the window. current4 tracks the preview on screen.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.AppUtils;

/*图片预览界面
* */
public final class ImageActionView extends ActionView {
    public static ImageActionView current4;
    ActionView parentView;
    View rootView;
    Context context;
    ImageView thumbView, imageView, loadingView;
    private WindowManager windowManager8;

    public ImageActionView(Context context) {
        super(context);
        this.context = context;
        // Uses the passed context's window manager, not the base class one.
        windowManager8 = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Each call inflates a new layout and replaces rootView, so listeners and loads always target
     * the newest views.
     */
    public final void showImage(ActionView parentView, String s) {
        this.parentView = parentView;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.image_action,null);
        thumbView = (ImageView) this.rootView.findViewById(R.id.thumb);
        imageView = (ImageView) this.rootView.findViewById(R.id.image);
        loadingView = (ImageView) this.rootView.findViewById(R.id.loading);
        // The small variant is loaded with no callback; only the large load reports progress.
        com.a.a.b.f.a().a(AppUtils2.toSmallImageUrl(s), this.thumbView);
        com.a.a.b.f.a().a(AppUtils2.toLargeImageUrl(s), imageView, ImageOptions.plainOptions, new ImageLoadListener2(this));
        // Tapping the outer window, the image itself or pressing back all end in dismiss.
        this.rootView.findViewById(R.id.window).setOnClickListener(new WindowClickListener(this));
        this.rootView.findViewById(R.id.emptyEdit).setOnKeyListener(new KeyDismissListener(this));
        this.rootView.findViewById(R.id.image).setOnClickListener(new ImageClickListener(this));
        present();
    }

    @Override
    public final void dismiss() {
        try {
            // The bitmap is dropped before the window goes, so the image view no longer holds it.
            if (imageView != null) {
                this.imageView.setImageBitmap(null);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        try {
            // Removal failures are ignored, and current4 is then not cleared.
            this.windowManager8.removeView(this.rootView);
            current4 = null;
        } catch (Exception localException) {
        }
    }

    @Override
    public final void present() {
        try {
            // A failed add is logged and current4 keeps its earlier value.
            this.windowManager8.addView(this.rootView, createLayoutParams());
            current4 = this;
        } catch (Exception localException) {
            AppUtils.logMessage(localException);
        }
    }
}
