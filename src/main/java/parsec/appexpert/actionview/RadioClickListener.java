/*
 * Guard on the right tab: a logged-out click puts the check back on the left tab, prompts login,
 * closes the forum window, and shows the floating window if a callback is set.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.RadioButton;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class RadioClickListener implements View.OnClickListener {

	final ForumActionView owner;
	final RadioButton butnLeft;

	RadioClickListener(final ForumActionView owner, final RadioButton butnLeft) {
		this.owner = owner;
		this.butnLeft = butnLeft;
	}

	@Override
	public final void onClick(final View view) {
		if (!AccountStorage.isLoggedIn()) {
			butnLeft.setChecked(true);
			ActivityLauncher.promptLogin(this.owner.context);
			this.owner.dismiss();

			if (owner.callback != null) {
				FloatingViewNew.showWindow();
			}
		}
	}
}
