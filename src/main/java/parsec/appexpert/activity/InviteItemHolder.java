/*
 * View holder for a GuildInviteAppListAdapter row. It finds the header text, icon, name, checkbox,
 * game text and item layout once, so the adapter and ToggleRowClickListener can reach them
 * directly.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class InviteItemHolder {
	final GuildInviteAppListAdapter parent;
	public TextView text;
	public ImageView icon;
	public TextView name;
	public CheckBox toggle;
	public TextView gameText;
	public View layout;

	public InviteItemHolder(GuildInviteAppListAdapter parent,View view) {
		this.parent=parent;
		this.text = ((TextView) view.findViewById(R.id.text));
		this.icon = ((ImageView) view.findViewById(R.id.icon));
		this.name = ((TextView) view.findViewById(R.id.name));
		this.toggle = ((CheckBox) view.findViewById(R.id.toggle));
		this.gameText = ((TextView) view.findViewById(R.id.tvGame));
        this.layout =view.findViewById(R.id.layout_item);
        
	}
}
