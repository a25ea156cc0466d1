/*
 * Holds the child views of one guild_item row. They are looked up by id once in the constructor,
 * so GuildListAdapter can fill them and keep the holder as the row's tag. An id missing from the
 * layout leaves that field null.
 */
package parsec.appexpert.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

//将一组消息的视图 存储组装成总的
public final class GuildViewHolder {
	public View outer;
	public ImageView icon;
	public TextView badge, game, name, time;
	
	final MenuGuildFragment fragment;

	public GuildViewHolder(MenuGuildFragment owner, View root) {
		fragment = owner;
		icon = (ImageView) root.findViewById(R.id.ico);
		name = (TextView) root.findViewById(R.id.name);
		badge = (TextView) root.findViewById(R.id.badge);
		game = (TextView) root.findViewById(R.id.tvGame);
		time = (TextView) root.findViewById(R.id.time);
		outer = root.findViewById(R.id.outer);
	}

}
