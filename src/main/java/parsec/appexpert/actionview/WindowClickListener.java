package parsec.appexpert.actionview;

import android.view.View;

/**
 * Tap on the preview's outer window area closes the image overlay through ImageActionView.dismiss.
 */
final class WindowClickListener implements View.OnClickListener {
    final ImageActionView owner;

    WindowClickListener(ImageActionView paramImageActionView) {
        owner = paramImageActionView;
    }

    @Override
    public final void onClick(View paramView) {
        owner.dismiss();
    }
}
