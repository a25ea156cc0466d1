/*
 * Builds the rows of the guild list from ChatRoom items. A room whose sortState is 0 is drawn as a
 * plain gray section title made in code. Every other room inflates the guild_item layout and fills
 * a GuildViewHolder with avatar, name, game name and unread badge. It also attaches a
 * GuildItemClickListener and picks the row background from the row's position relative to the list
 * ends.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.xmpp.muc.NotifierProvider;

//讨论组列表的适配器
public final class GuildListAdapter extends LayoutArrayAdapter {

	final MenuGuildFragment fragment;

	public GuildListAdapter(MenuGuildFragment owner, Context context, List guilds) {
		super(context, R.layout.guild_item, guilds);
		fragment = owner;
	}

	//组装每个组的view
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatRoom room = (ChatRoom) getItem(position);
		
		//如果是0 是 组名标题 其他就是讨论组列表了
		View view = convertView;
		if (room.sortState == 0) {
			// Padding is given in dp and turned into pixels with the display metrics: 10 dp left
			// and right, 2 dp below, none above.
			DisplayMetrics dm = AppUtils.getDisplayMetrics2(fragment.activity.getApplicationContext());
			TextView textView = new TextView(fragment.activity);
			textView.setTextColor(fragment.activity.getResources().getColor(R.color.light_gray1));
			textView.setTextSize(14.0f);
			textView.setText(room.name);
			textView.setPadding(AppUtils.dpToPx(dm, 10.0f), 0, AppUtils.dpToPx(dm, 10.0f),
					AppUtils.dpToPx(dm, 2.0f));
			view = textView;
		} else {
			// Each call inflates a fresh row and stores its holder as the row's tag.
			view = inflater.inflate(layoutRes, null);
			
			//组类里面的总视图
			GuildViewHolder holder = new GuildViewHolder(fragment, view);
			view.setTag(holder);
			
			//头像地址  更新完地址添加到 组消息的头像显示视图里
			String firstPhoto = AppUtils2.rewriteUrlHosts(room.avatar);
			com.a.a.b.f.a().a(firstPhoto, holder.icon, ImageOptions.groupOptions);

			holder.name.setText(room.name);
			holder.name.setTypeface(Typeface.defaultFromStyle(0));
			// The game line is set only when the room has a game; otherwise it keeps what the
			// layout gives it.
			if (room.game != null) {
				holder.game.setText(room.game.name);
			}
			//获得未读消息数量
			int unreadCount = NotifierProvider.getUnreadCountForGroup(fragment.activity, room);
			if (unreadCount <= 0) {
				holder.badge.setText("");
				holder.badge.setVisibility(View.GONE);
			} else {
				holder.badge.setText(String.valueOf(unreadCount));
				holder.badge.setVisibility(View.VISIBLE);
			}
			
			//点击一个组消息 事件配置
			holder.outer.setOnClickListener(new GuildItemClickListener(this, room));
			//更改背景
			int preIndex = position - 1;
			int postIndex = position + 1;
			if (preIndex <= 0 && postIndex > getCount() - 1) {
				holder.outer.setBackgroundResource(R.drawable.selector_item_one);
			} else {
				if (postIndex > getCount() - 1) {
					holder.outer.setBackgroundResource(R.drawable.selector_item_bottom);
				} else {
					if (preIndex <= 0) {
						holder.outer.setBackgroundResource(R.drawable.selector_item_top);
					} else {
						holder.outer.setBackgroundResource(R.drawable.selector_item_center);
					}
				}
			}
		}
		return view;
	}
}
