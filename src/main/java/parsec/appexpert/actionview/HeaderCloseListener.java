/*
 * Header back button: removes the forum window, then re-presents the callback view when one is
 * set.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class HeaderCloseListener implements View.OnClickListener {

	final ForumActionView owner;

	HeaderCloseListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		owner.dismiss();
		if (owner.callback != null) {
			owner.callback.present();
		}
	}
}
