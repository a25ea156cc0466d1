/*
 * Builds guild rows: getView reuses a GuildViewHolder2 kept in the row tag, fills in the name,
 * description and creator name, and requests the guild avatar (via toNormalImageUrl and
 * rewriteUrlHosts) with a GuildImageLoadListener that paints the row background. It then loads the
 * creator avatar into the holder and attaches a GuildItemClickListener2 for the item.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

public final class GuildListAdapter2 extends LayoutArrayAdapter {

	final AppGuildFragment fragment;

	public GuildListAdapter2(AppGuildFragment fragment, Context context, List guildInfoList) {
		super(context, R.layout.game_guild_item, guildInfoList);
		this.fragment = fragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatRoom item = (ChatRoom) getItem(position);
		GuildViewHolder2 holder= null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new GuildViewHolder2(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GuildViewHolder2) convertView.getTag();
		}

		holder.nameText.setText(item.name);
		holder.descText.setText(item.description);

		AppUtils2.logDebug(AppGuildFragment.TAG, item.toString());
		com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(AppUtils2.toNormalImageUrl(item.avatar)), ImageOptions.thumbSize, ImageOptions.addOptions,
		new GuildImageLoadListener(this, holder));

		holder.creatorName.setText(item.creatorName);
		com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(item.creatorAvatar), holder.avatar, ImageOptions.pictureOptions);
		// A new listener on each bind means a recycled row always opens the guild it currently
		// shows, not the one it showed before.
		convertView.setOnClickListener(new GuildItemClickListener2(this, item));
		return convertView;
	}
}
