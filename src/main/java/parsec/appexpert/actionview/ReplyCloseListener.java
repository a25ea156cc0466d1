package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.FloatingViewNew;

/**
 * Tap on the reply overlay's outer window: removes the overlay, then calls
 * FloatingViewNew.showWindow.
 */
final class ReplyCloseListener implements View.OnClickListener {
    final ReplyActionView owner;

    ReplyCloseListener(ReplyActionView paramReplyActionView) {
        owner = paramReplyActionView;
    }

    @Override
    public final void onClick(View paramView) {
        owner.dismiss();
        FloatingViewNew.showWindow();
    }
}
