package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

import parsec.appexpert.FloatingViewNew;

/**
 * On back key down in the reply input (action 0, key code 4), it closes the overlay and calls
 * FloatingViewNew.showWindow. It returns false so the event is not consumed.
 */
final class ReplyKeyListener implements View.OnKeyListener {
    final ReplyActionView owner;

    ReplyKeyListener(ReplyActionView paramReplyActionView) {
        owner = paramReplyActionView;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if ((0 == paramKeyEvent.getAction()) && (paramInt == 4)) {
            owner.dismiss();
            FloatingViewNew.showWindow();
        }

        return false;
    }
}
