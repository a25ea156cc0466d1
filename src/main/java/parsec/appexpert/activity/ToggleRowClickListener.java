/*
 * Row click listener for GuildInviteAppListAdapter rows that inverts the row's checkbox, so
 * tapping anywhere on the row fires the box's checked-change listener just as tapping the box
 * does.
 */
package parsec.appexpert.activity;

import android.view.View;

final class ToggleRowClickListener implements View.OnClickListener {
	final GuildInviteAppListAdapter outer;
	final InviteItemHolder holder;
	
	ToggleRowClickListener(GuildInviteAppListAdapter outer,InviteItemHolder holder){
		this.outer=outer;
		this.holder=holder;
	}
	@Override
	public final void onClick(View view) {
		if (this.holder.toggle.isChecked()) {
			this.holder.toggle.setChecked(false);
		} else {
			this.holder.toggle.setChecked(true);
		}

	}
}
