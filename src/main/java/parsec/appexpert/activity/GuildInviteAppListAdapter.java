package parsec.appexpert.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

/**
 * Row adapter for invite candidates. Selection is kept in the activity by row (inviteMap)
 * and by account id (selectedMembers), not in the row views.
 */
public final class GuildInviteAppListAdapter extends LayoutArrayAdapter
{
	final GuildInviteActivity activity;

	PackageManager packageManager;

	public GuildInviteAppListAdapter(GuildInviteActivity act,
			Context context, List list) {
		super(context, R.layout.guild_item_app, list);
		this.activity = act;
		this.packageManager = activity.getPackageManager();
		// Building the adapter resets inviteMap, which drops the row checks of any earlier
		// adapter.
		activity.inviteMap = new HashMap<Integer, Boolean>();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		InviteItemHolder holder = null;
		UserProfile2 item = (UserProfile2) getItem(position);
		
		try 
		{
			// A new row is inflated on every call and convertView is never reused, so checked
			// state must be restored from inviteMap.
			convertView = inflater.inflate(this.layoutRes, null);
			holder = new InviteItemHolder(this, convertView);
			convertView.setTag(holder);

			// sortState 0 marks a header row. It shows only its text and gets no toggle listener
			// or click handler.
			if(item.sortState == 0){
				holder.text.setVisibility(View.VISIBLE);
				holder.layout.setVisibility(View.GONE);
				holder.text.setText(item.nickname);
				return convertView;
			}
			else
			{
				holder.text.setVisibility(View.GONE);
				holder.layout.setVisibility(View.VISIBLE);
			
				com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(item.avatarUrl), 
								  holder.icon, ImageOptions.pictureOptions);
				holder.name.setText(item.nickname);
				holder.gameText.setVisibility(View.GONE);
				
				// The check is restored before the listener is attached, so restoring it does not
				// record the selection a second time.
				if(activity.inviteMap.containsKey(position))
					holder.toggle.setChecked(true);
				
				holder.toggle.setOnCheckedChangeListener(new GuildInviteCheckListener(this,position));
				holder.layout.setOnClickListener(new ToggleRowClickListener(this,holder));
			
				// The toggle's tag carries the account id. GuildInviteCheckListener records
				// nothing for a toggle whose tag is null.
				if (!TextUtils.isEmpty(item.accountId)) {
					AppUtils.logDebugMessage(GuildInviteActivity.TAG,item.accountId);
					holder.toggle.setTag(item.accountId);
				}
				
				// Position 0 is the header, so position 1 counts as the first row. With 5 items,
				// row 1 is top, row 4 is bottom and rows 2 and 3 are centre. With 2 items, row 1
				// uses the single-row background.
				int prev = position - 1;
				int next = position + 1;
				if(prev > 0 || next <= getCount() - 1) {
					if(next > getCount()-1) {
						holder.layout.setBackgroundResource(R.drawable.selector_item_bottom);
					} else if(prev <= 0) {
						holder.layout.setBackgroundResource(R.drawable.selector_item_top);
					} else {
						holder.layout.setBackgroundResource(R.drawable.selector_item_center);
					}
				} else {
					holder.layout.setBackgroundResource(R.drawable.selector_item_one);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return convertView;
		}

		return convertView;
	}
}
