/*
 * Holds the child views of one game-list row for GameListAdapter, found by id once from the row
 * root. The public game field is left null by the constructor for the adapter to set to the
 * AppInfo the row shows.
 */
package parsec.appexpert.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;

public final class MenuItemHolder {
	public LinearLayout content;
	public ImageView icon;
	public TextView name, title, empty, badge;
	public AppInfo game;
	public View layout;
	
	final GameListAdapter owner;

	MenuItemHolder(GameListAdapter adapter, View root) {
		owner = adapter;
		icon = (ImageView) root.findViewById(R.id.icon);
		name = (TextView) root.findViewById(R.id.name);
		layout = root.findViewById(R.id.layout_item);
		title = (TextView) root.findViewById(R.id.title);
		empty = (TextView) root.findViewById(R.id.empty);
		badge = (TextView) root.findViewById(R.id.badge);
		content = (LinearLayout) root.findViewById(R.id.layout_content);
	}
}
