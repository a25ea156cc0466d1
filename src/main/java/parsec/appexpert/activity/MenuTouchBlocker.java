/*
 * Touch listener that consumes every touch event by returning true, so touches on the view it is
 * set on go no further.
 */
package parsec.appexpert.activity;

import android.view.MotionEvent;
import android.view.View;

final class MenuTouchBlocker implements View.OnTouchListener {
    final MenuActivity activity;

    MenuTouchBlocker(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
