/*
 * Handles the image button: it logs an event, opens the action view through ActivityLauncher with
 * this detail view as its target, then closes the detail window.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class PhotoClickListener implements View.OnClickListener {
	final QuestionDetailView owner;

	PhotoClickListener(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_Click_photo");
		ActivityLauncher.openActionView(owner.context, owner);
		owner.dismiss();
	}
}
