/*
 * Treats a Back press in the text input as leaving the detail view, and presents the forum view
 * again when one opened it.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class InputKeyListener2 implements View.OnKeyListener {
	final QuestionDetailView owner;

	InputKeyListener2(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode,
			final KeyEvent event) {
		// Only ACTION_DOWN acts, so one press and release dismisses once.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_KeyEvent_Down_inputContent");
			owner.dismiss();
			if (owner.callback != null)
				owner.callback.present();
		}
		// False lets the event continue to other handlers.
		return false;
	}
}
