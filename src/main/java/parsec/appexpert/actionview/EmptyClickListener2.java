/*
 * Click listener that does nothing; attaching it makes the input area clickable.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {

	final ForumActionView owner;

	EmptyClickListener2(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
	}

}
