package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

/**
 * On back key down (action 0 is ACTION_DOWN, key code 4 is KEYCODE_BACK), it closes the award
 * overlay and shows the presenter if one is set. It always returns false, so the event is never
 * reported as consumed.
 */
final class AwardKeyListener implements View.OnKeyListener {
    final AwardActionView owner;

    AwardKeyListener(AwardActionView paramAwardActionView) {
        owner = paramAwardActionView;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        if ((0 == paramKeyEvent.getAction()) && (paramInt == 4)) {
            owner.dismiss();
            if (owner.presenter != null) {
                owner.presenter.present();
            }
        }

        return bool;
    }
}
