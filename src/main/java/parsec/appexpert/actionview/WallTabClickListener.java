/*
 * Click listener with an empty body, set on the wall layout, so clicks there do nothing.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class WallTabClickListener implements View.OnClickListener {

	final ForumActionView owner;

	WallTabClickListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
	}
}
