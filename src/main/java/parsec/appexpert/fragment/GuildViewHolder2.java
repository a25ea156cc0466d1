/*
 * Holds a guild row's views, looked up once when GuildListAdapter2 inflates the row and then
 * reused through the row tag; the adapter fills the public fields on each bind.
 */
package parsec.appexpert.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class GuildViewHolder2 {
	final GuildListAdapter2 adapter;
	public View outerView;
	public TextView nameText;
	public TextView descText;
	public ImageView avatar;
	public TextView creatorName; 
	
	GuildViewHolder2(GuildListAdapter2 adapterIn, View v) {
		this.adapter = adapterIn;
		this.outerView = v.findViewById(R.id.outer);
		nameText = (TextView) v.findViewById(R.id.tvGuildName);
		descText = (TextView) v.findViewById(R.id.tvGuildDesc);
		avatar = (ImageView) v.findViewById(R.id.ivCreateAvatar);
		creatorName = (TextView) v.findViewById(R.id.tvCreateName);
		this.outerView = v.findViewById(R.id.outer);
	}

}
