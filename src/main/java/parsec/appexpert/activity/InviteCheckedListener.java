package parsec.appexpert.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Mirrors a checkbox into the activity's selectedMembers, keyed and valued by the guild id tag, and
 * into inviteMap, keyed by row position. Untagged boxes are ignored.
 */
final class InviteCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GuildInviteAdapter adapter;
	final int position;
	
	InviteCheckedListener(GuildInviteAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		View view = button;
		if(view.getTag() == null){
			return;
		}
		String tag = view.getTag().toString();
		if(isChecked) {
			this.adapter.activity.selectedMembers.put(tag, tag);
			this.adapter.activity.inviteMap.put(position, Boolean.valueOf(true));
		}
		else {
			if(this.adapter.activity.selectedMembers.containsKey(tag)) {
				this.adapter.activity.selectedMembers.remove(tag);
			}

			if(this.adapter.activity.inviteMap.containsKey(position)) {
				this.adapter.activity.inviteMap.remove(Integer.valueOf(this.position));
			}
		}
	}
}
