/*
 * Tapping the input field while logged out prompts login, closes the forum window, and shows the
 * floating window again when a callback view is set; logged-in taps do nothing extra.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class InputClickListener implements View.OnClickListener {

	final ForumActionView owner;

	InputClickListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		// 登录后才允许输入
		if (!AccountStorage.isLoggedIn()) {
			ActivityLauncher.promptLogin(owner.context);
			owner.dismiss();

			if (owner.callback != null) {
				FloatingViewNew.showWindow();
			}
		}
	}
}
