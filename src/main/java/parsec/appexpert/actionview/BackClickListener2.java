/*
 * Handles the header back button: it logs an event, closes the detail window and presents the
 * forum view again if one opened it.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class BackClickListener2 implements View.OnClickListener {
	final QuestionDetailView owner;

	BackClickListener2(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_Click_butnBack");
		owner.dismiss();
		if (owner.callback != null)
			owner.callback.present();
	}
}
