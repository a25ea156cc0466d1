/*
 * Holds the icon, name and clickable row layout of one game search row, looked up once per
 * inflated view so recycled rows skip findViewById.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

final class GameSearchViewHolder {
	public ImageView						icon;

	public TextView							name;

	public View								layout;

	final GameSearchListAdapter				adapter;

	GameSearchViewHolder(final GameSearchListAdapter adapter, final View v) {
		this.adapter = adapter;
		icon = (ImageView) v.findViewById(R.id.icon);
		name = (TextView) v.findViewById(R.id.name);
		layout = v.findViewById(R.id.layout_item);
	}
}
