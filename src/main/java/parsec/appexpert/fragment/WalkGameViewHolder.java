/*
 * Holds one walk row's views, found once when WalkGameAdapter inflates the row; item is rewritten
 * on every bind, and the adapter switches which of titleView, emptyView and layout is visible.
 */
package parsec.appexpert.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;

public final class WalkGameViewHolder {

	final WalkGameAdapter adapter;

	public AppInfo item;

	public ImageView icon;
	public TextView name;
	public View layout;
    public TextView titleView;
    public TextView emptyView;

	WalkGameViewHolder(WalkGameAdapter adapterIn, View v) {
		this.adapter = adapterIn;
		icon = (ImageView) v.findViewById(R.id.icon);
		name = (TextView) v.findViewById(R.id.name);
		layout = v.findViewById(R.id.layout_item);
        titleView = (TextView) v.findViewById(R.id.title);
        emptyView = (TextView) v.findViewById(R.id.empty);
	}
}
