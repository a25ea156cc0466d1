package parsec.appexpert.activity;

import android.widget.CompoundButton;

/**
 * Keeps the activity's selectedMembers and inviteMap in step with a row toggle. Toggles with no
 * tag are ignored.
 */
final class GuildInviteCheckListener implements CompoundButton.OnCheckedChangeListener 
{
	 final GuildInviteAppListAdapter adapter;
	 final int position;

	 GuildInviteCheckListener(GuildInviteAppListAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(buttonView.getTag() != null)
		{		
			String key = buttonView.getTag().toString();
			if(isChecked){
				// selectedMembers maps each account id to itself and serves as a set, so checking the
				// same account twice keeps one entry.
				adapter.activity.selectedMembers.put(key, key);
				adapter.activity.inviteMap.put(position, true);	
			}
			else{
				if(adapter.activity.selectedMembers.containsKey(key))
					adapter.activity.selectedMembers.remove(key);
				if(adapter.activity.inviteMap.containsKey(position))
					adapter.activity.inviteMap.remove(Integer.valueOf(position));
			}
		}
	}
}
