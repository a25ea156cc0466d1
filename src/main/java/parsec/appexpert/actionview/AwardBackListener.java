package parsec.appexpert.actionview;

import android.view.View;

/**
 * Header back button: closes the award overlay, then shows the view held in its presenter field,
 * when one is set.
 */
final class AwardBackListener implements View.OnClickListener {
    final AwardActionView owner;

    AwardBackListener(AwardActionView view) {
        owner = view;
    }

    @Override
    public final void onClick(View paramView) {
        owner.dismiss();
        if (owner.presenter != null) {
            owner.presenter.present();
        }
    }
}
