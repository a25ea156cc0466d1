/*
 * List adapter for the guild invite screen that builds each row as either a section header or a
 * guild with avatar, name, optional game name and a checkbox. Each checkbox is wired to an
 * InviteCheckedListener for its position, and each row area to an InviteToggleClickListener that
 * flips that same checkbox. Tapping the box and tapping the row therefore update the activity's
 * selection through one path.
 */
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
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

/**
 * Lists guilds to invite. Checked rows are remembered by position in the activity's
 * inviteMap, which the constructor resets, so a new adapter starts with nothing
 * checked.
 */
public final class GuildInviteAdapter extends LayoutArrayAdapter {

	final GuildInviteActivity activity;
	PackageManager packageManager;

	public GuildInviteAdapter(GuildInviteActivity inviteActivity,Context context, List list) {
		super(context, R.layout.guild_item_app, list);
		this.activity=inviteActivity;
		this.packageManager = activity.getPackageManager();
		activity.inviteMap = new HashMap();
	}

	@Override
	public final View getView(int position, View convertView,ViewGroup parent) {
		final ChatRoom guild = (ChatRoom) getItem(position);
		View view = convertView;
		try {
			// A fresh row is inflated on every call, so the checkbox starts unchecked and its
			// state comes only from inviteMap.
			view = inflater.inflate(layoutRes, null);
			InviteViewHolder holder=new InviteViewHolder(this,view);
			
			view.setTag(holder);
			// rows with sortState 0 are section headers
			if (guild.sortState == 0) {
				holder.text.setVisibility(View.VISIBLE);
				holder.layout.setVisibility(View.GONE);
				holder.text.setText(guild.name);
				return view;
			}

			holder.text.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(guild.avatar),
					holder.icon, ImageOptions.groupOptions);
			holder.name.setText(guild.name);
			// The checked state is restored before the listener is attached, so this setChecked
			// does not write back into the maps.
			if (activity.inviteMap.containsKey(position)) {
				holder.toggle.setChecked(true);
			}
			holder.toggle
					.setOnCheckedChangeListener(new InviteCheckedListener(
							this, position));
			holder.layout.setOnClickListener(new InviteToggleClickListener(
					this, holder));

			// The id tag is what InviteCheckedListener stores in selectedMembers. A row whose id
			// is empty gets no tag, so its checks are ignored there.
			if (!TextUtils.isEmpty(guild.id)) {
				AppUtils.logDebugMessage(GuildInviteActivity.TAG,
						guild.id);
				holder.toggle.setTag(guild.id);
			}
			if (guild.game != null) {
				holder.gameText.setVisibility(View.VISIBLE);
				holder.gameText.setText(guild.game.name);
			}

			// Because the test is n <= 0, position 1 also counts as the first row. With 4 rows:
			// position 1 gives n=0 and is top, position 2 is center, and position 3 gives i1=4 > 3
			// and is bottom. With 2 rows, position 1 meets both tests and gets selector_item_one.
			int n = position - 1;
			int i1 = position + 1;
			if (n <= 0 && i1 > this.getCount() - 1) {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_one);
			} else if (i1 > this.getCount() - 1) {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_bottom);
			} else if (n <= 0) {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_top);
			} else {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_center);
			}
			
		} catch (Exception e) {
			// The exception is printed and the partly bound row is still returned.
			e.printStackTrace();
		}
		return view;
	}

}
