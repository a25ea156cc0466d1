/*
 * Builds each row of a chat room list shown inside a FloatingSetPanel. A row shows the room name,
 * marks the row whose id equals the panel's signInfo id, and gets a rounded background chosen by
 * its position. A click on a row goes to an ItemClickListener bound to that room.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.ChatRoom;

/**
 * 可用的群组适配类
 * 
 */
public final class ChatItemAdapter extends LayoutArrayAdapter {

	/**
	 * Panel whose signInfo decides the marked row and whose items list, not this adapter's list,
	 * sizes the background choice.
	 */
	final FloatingSetPanel owner;

	public ChatItemAdapter(final FloatingSetPanel owner, final Context context, final List<ChatRoom> list) {
		super(context, R.layout.guild_item_float_chat, list);
		this.owner = owner;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ChatRoom info = (ChatRoom) this.getItem(position);
		ItemViewHolder holder;
		try {
			if (convertView == null) {
				convertView = inflater.inflate(this.layoutRes, null);
				holder = new ItemViewHolder(this, convertView);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			// The holder rides on the view as its tag, so a recycled row reuses its looked-up
			// child views.
			convertView.setTag(holder);

			// 名称
			holder.nameText.setText(info.name);

			// 按钮
			if (owner.signInfo != null && owner.signInfo.id != null
					&& owner.signInfo.id.equals(info.id)) {
				holder.toggle.setBackgroundResource(R.drawable.icon_fuceng_choose2);
			} else {
				holder.toggle.setBackgroundResource(android.R.color.transparent);
			}

			// 设置监听器
			holder.layout.setOnClickListener(new ItemClickListener(this, info));

			// 背景图
			if (owner.items.size() == 1) {
				// A lone row gets the one-item background; with 3 items, position 0 is top, 2 is
				// bottom and 1 is center.
				holder.layout.setBackgroundResource(R.drawable.selector_item_one);
			} else if (position == 0) {
				holder.layout.setBackgroundResource(R.drawable.selector_item_top);
			} else if (position == owner.items.size() - 1) {
				holder.layout.setBackgroundResource(R.drawable.selector_item_bottom);
			} else {
				holder.layout.setBackgroundResource(R.drawable.selector_item_center);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
