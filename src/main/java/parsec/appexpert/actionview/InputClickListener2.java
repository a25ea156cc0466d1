package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AccountStorage;

/**
 * Tapping the input while logged out prompts login and closes this window. If it was opened from
 * the forum view, it also calls FloatingViewNew.showWindow.
 */
final class InputClickListener2 implements View.OnClickListener {
	final QuestionDetailView owner;

	InputClickListener2(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		if (!AccountStorage.isLoggedIn()) {
			ActivityLauncher.promptLogin(owner.context);
			owner.dismiss();
			try {
				if (owner.callback != null)
					FloatingViewNew.showWindow();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
