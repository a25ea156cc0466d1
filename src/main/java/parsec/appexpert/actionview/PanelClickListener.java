package parsec.appexpert.actionview;

import android.view.View;

/**
 * Empty click handler for the reply panel. Setting it makes the panel clickable, so the panel
 * takes taps itself.
 */
final class PanelClickListener implements View.OnClickListener {
    final ReplyActionView owner;

    PanelClickListener(ReplyActionView paramReplyActionView) {
        owner = paramReplyActionView;
    }

    @Override
    public final void onClick(View paramView) {
    }
}
