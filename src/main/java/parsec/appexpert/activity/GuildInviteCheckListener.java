package parsec.appexpert.activity;

import android.widget.CompoundButton;

/**
 * Keeps the activity's checkedIds and checkedPositions in step with a row toggle. Toggles with no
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
				// checkedIds maps each account id to itself and serves as a set, so checking the
				// same account twice keeps one entry.
				adapter.activity.checkedIds.put(key, key);
				adapter.activity.checkedPositions.put(position, true);	
			}
			else{
				if(adapter.activity.checkedIds.containsKey(key))
					adapter.activity.checkedIds.remove(key);
				if(adapter.activity.checkedPositions.containsKey(position))
					adapter.activity.checkedPositions.remove(Integer.valueOf(position));
			}
		}
	}
}
