package parsec.appexpert.actionview;

import android.view.View;

/**
 * Tapping the full image closes the preview overlay through ImageActionView.dismiss.
 */
final class ImageClickListener implements View.OnClickListener {
    final ImageActionView owner;

    ImageClickListener(ImageActionView paramImageActionView) {
        owner = paramImageActionView;
    }

    @Override
    public final void onClick(View paramView) {
        owner.dismiss();
    }
}
