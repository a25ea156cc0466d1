/*
 * Click listener with an empty body, set on the mine layout, so clicks there do nothing.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class MineTabClickListener implements View.OnClickListener {

	final ForumActionView owner;

	MineTabClickListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
	}
}
