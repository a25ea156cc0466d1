package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.FloatingViewNew;

/**
 * Header close button: removes the award overlay and calls FloatingViewNew.showWindow, without
 * going back to any presenter.
 */
final class AwardCloseListener implements View.OnClickListener {
    final AwardActionView owner;

    AwardCloseListener(AwardActionView view) {
        owner = view;
    }

    @Override
    public final void onClick(View paramView) {
        owner.dismiss();
        FloatingViewNew.showWindow();
    }
}
