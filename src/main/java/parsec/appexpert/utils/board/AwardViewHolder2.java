/*
 * Caches the views of one item_award row, so AwardAdapter2 looks each view up only once per
 * inflated row. The adapter shows or hides title, empty and layoutItem according to the item type.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.Promotion;

public final class AwardViewHolder2 {
	final AwardAdapter2 adapter;
	/**
	 * This is the promotion most recently bound to the row. Rebinding a recycled view overwrites
	 * it.
	 */
	public Promotion item;
	public ImageView icon;
	public TextView name;
	public TextView desc;
	public TextView tip;
	public TextView title;
	public TextView empty;
	public View layoutItem;
	
    AwardViewHolder2(final AwardAdapter2 adapter, View rootView) {
    	this.adapter = adapter;
		this.icon = (ImageView) rootView.findViewById(R.id.icon);
		this.name = (TextView) rootView.findViewById(R.id.name);
		this.desc = (TextView) rootView.findViewById(R.id.desc);
		this.tip = (TextView) rootView.findViewById(R.id.tip);
		this.layoutItem = rootView.findViewById(R.id.layout_item);
		this.title = (TextView) rootView.findViewById(R.id.title);
		this.empty = (TextView) rootView.findViewById(R.id.empty);
    }
}
