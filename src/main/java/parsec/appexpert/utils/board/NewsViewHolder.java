/*
 * Caches the views of one item_award row for NewsAdapter, which looks them up once per inflated
 * row and toggles title, empty and layoutItem by item type. NewsClickListener recolours name
 * through this holder.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.Banner;

public final class NewsViewHolder {
	final NewsAdapter owner;
	/**
	 * The banner last bound to this row, overwritten when the view is recycled.
	 */
	public Banner item;
	public ImageView icon;
	public TextView name;
	public TextView desc;
	public TextView title;
	public TextView empty;
	public View layoutItem;
	
    NewsViewHolder(final NewsAdapter owner, View rootView) {
    	this.owner = owner;
		this.icon = (ImageView) rootView.findViewById(R.id.icon);
		this.name = (TextView) rootView.findViewById(R.id.name);
		this.desc = (TextView) rootView.findViewById(R.id.desc);
		this.layoutItem = rootView.findViewById(R.id.layout_item);
		this.title = (TextView) rootView.findViewById(R.id.title);
		this.empty = (TextView) rootView.findViewById(R.id.empty);
    }
}
