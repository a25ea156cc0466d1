/*
 * Handles the guild view's back button: it records an analytics event, dismisses the guild view
 * and then presents the callback view stored by attach.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildBackClickListener implements View.OnClickListener {
    final GuildActionView owner;

    GuildBackClickListener(GuildActionView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View btn) {
        AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_Click_butnBack");

        owner.dismiss();
        owner.callback.present();

    }
}
