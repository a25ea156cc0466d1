/*
 * Treats a Back press on emptyEdit, which holds focus in voice mode, as leaving the detail view,
 * and presents the forum view again when one opened it.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class EmptyEditKeyListener implements View.OnKeyListener {
	final QuestionDetailView owner;

	EmptyEditKeyListener(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode,
			final KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_KeyEvent_Down_emptyedit");
			owner.dismiss();
			if (owner.callback != null)
				owner.callback.present();
		}
		// Returning false lets the key event go on to other handlers.
		return false;
	}
}
