package parsec.appexpert.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

/**
 * Child views of one guild app row. text is used only by sortOrder 5 rows; the other fields are
 * used by app rows.
 */
public final class GuildAppViewHolder {
	public TextView							text;

	public ImageView						icon;

	public TextView							name;

	public CheckBox							toggle;

	public View								layout;

	final GuildAppsAdapter				adapter;

	public GuildAppViewHolder(final GuildAppsAdapter adapter, final View v) {
		this.adapter = adapter;
		text = (TextView) v.findViewById(R.id.text);
		icon = (ImageView) v.findViewById(R.id.icon);
		name = (TextView) v.findViewById(R.id.name);
		toggle = (CheckBox) v.findViewById(R.id.toggle);
		layout = v.findViewById(R.id.layout_item);
	}
}
