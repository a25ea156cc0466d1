/*
 * Row click listener for the invite list that inverts the row's checkbox. The change then reaches
 * InviteCheckedListener and updates the activity's selection, so a tap anywhere on the row acts
 * like a tap on the box.
 */
package parsec.appexpert.activity;

import android.view.View;

final class InviteToggleClickListener implements View.OnClickListener {
	final GuildInviteAdapter adapter;
	final InviteViewHolder holder;
	
	InviteToggleClickListener(GuildInviteAdapter adapter,InviteViewHolder viewHolder){
		this.adapter=adapter;
		this.holder = viewHolder;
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
