/*
 * Handles the header close button: it logs an analytics event and closes the detail window.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.utils.AnalyticsUtils;

final class CloseClickListener2 implements View.OnClickListener {
	final QuestionDetailView owner;

	CloseClickListener2(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_Click_butnClose");
		owner.dismiss();
		try {
			// Unlike the back button, this does not present the forum view again; it shows the
			// floating window, and only when a forum callback is set.
			if (owner.callback != null)
				FloatingViewNew.showWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
