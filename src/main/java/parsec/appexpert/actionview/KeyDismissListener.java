package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes the image preview on back key down (action 0, key code 4). It returns false so the event
 * is not consumed.
 */
final class KeyDismissListener implements View.OnKeyListener {
    final ImageActionView owner;

    KeyDismissListener(ImageActionView paramImageActionView) {
        owner = paramImageActionView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if ((0 == event.getAction()) && (keyCode == 4)) {
            owner.dismiss();
        }

        return false;
    }
}
