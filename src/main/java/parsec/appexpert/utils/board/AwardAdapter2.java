/*
 * Renders the award list rows from Promotion items, reusing one inflated item_award layout per row
 * through an AwardViewHolder2 kept in the view tag. A type 2 item shows only the section title and
 * a type 3 item only the empty-state text. A type 1 item shows a full entry with an icon, a name,
 * a description and a coloured tip. The background of a type 1 row is picked from the types of its
 * neighbours in owner.awardItems, and a click on that row goes to an AwardClickListener2 bound to
 * the item.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.Promotion;
import parsec.appexpert.utils.ImageOptions;

public final class AwardAdapter2 extends LayoutArrayAdapter {
	/**
	 * Neighbour types are read from owner.awardItems, not from the adapter's own list, so both
	 * must hold the same rows in the same order for the backgrounds to line up.
	 */
	final GameGroupTabsFragment owner;

	public AwardAdapter2(final GameGroupTabsFragment owner, Context context, List objects) {
        super(context, R.layout.item_award, objects);
        this.owner = owner;
        packageManager = context.getPackageManager();
	}
	
	PackageManager packageManager;
	
	private int getPreviousType(int position) {
		int previousType = -1;
		try {
			// Returns the type of the row before position. It returns -1 for the first row, for a
			// position at or past the end of owner.awardItems, or when the lookup throws, for
			// example on an element that is not a Promotion, because the catch swallows the error.
			previousType = position==0 || position>=owner.awardItems.size() ? -1 : ((Promotion) owner.awardItems.get(position-1)).type;
		} catch (Exception ex) { }
		return previousType;
	}
	
	private int getNextType(int position) {
		int nextType = -1;
		try {
			// For the last row, position+1 equals the list size, so get throws and the catch
			// leaves -1. Example: with 3 items and position 2, get(3) throws, and the row is
			// treated as having no next neighbour.
			nextType = position>=owner.awardItems.size() ? -1 : ((Promotion) owner.awardItems.get(position+1)).type;
		} catch (Exception ex) { }
		return nextType;
	}
	
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	final Promotion item = (Promotion) getItem(position);
    	AwardViewHolder2 holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new AwardViewHolder2(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AwardViewHolder2) convertView.getTag();
        }
        
        // Any exception while binding is printed, and the row is returned as far as it was bound,
        // so one bad item does not stop the list from drawing.
        try {
        	holder.item = item;
        	// Each branch sets the visibility of title, empty and layoutItem, because a recycled
        	// view still shows the state of its previous row. An item of any other type changes no
        	// visibility.
        	if (item.type==2) {
        		holder.title.setText(item.subject);
        		holder.title.setVisibility(View.VISIBLE);
        		holder.empty.setVisibility(View.GONE);
        		holder.layoutItem.setVisibility(View.GONE);        		
        	} else if (item.type==3) {
        		holder.empty.setText(item.subject);
        		holder.empty.setVisibility(View.VISIBLE);
        		holder.title.setVisibility(View.GONE);
        		holder.layoutItem.setVisibility(View.GONE);        		
        	} else if (item.type==1) {
        		// The row background depends on whether the neighbouring rows are of the same type
        		int previousType = getPreviousType(position);
        		int nextType = getNextType(position);
        		// The four branches cover every same/different combination, so exactly one
        		// background is applied. Example: with the types [2,1,1,1,3], position 1 gets top,
        		// position 2 gets center and position 3 gets bottom. A lone type 1 row between
        		// other types gets one.
        		if (item.type==previousType && item.type==nextType) {
        			holder.layoutItem.setBackgroundResource(R.drawable.selector_item_center);
        		} else if (item.type!=previousType && item.type==nextType) {
        			holder.layoutItem.setBackgroundResource(R.drawable.selector_item_top);
        		} else if (item.type==previousType && item.type!=nextType) {
        			holder.layoutItem.setBackgroundResource(R.drawable.selector_item_bottom);
        		} else if (item.type!=previousType && item.type!=nextType) {
        			holder.layoutItem.setBackgroundResource(R.drawable.selector_item_one);
        		}
        		holder.title.setVisibility(View.GONE);
        		holder.empty.setVisibility(View.GONE);
        		holder.layoutItem.setVisibility(View.VISIBLE);
        		com.a.a.b.f.a().a(item.logo, holder.icon, ImageOptions.gameOptions);
        		holder.name.setText(item.subject);
        		holder.desc.setText(item.content);
        		holder.tip.setText(item.drawDesc);
        		// A drawFlag of 3 colours the tip green and any other value colours it black. Both
        		// branches set a colour, so a recycled row does not keep the last row's colour.
        		if (item.drawFlag==3) {
        			holder.tip.setTextColor(owner.context.getResources().getColor(R.color.green));
        		} else {
        			holder.tip.setTextColor(owner.context.getResources().getColor(R.color.black));
        		}
        		
        		// A new listener is attached on every bind, so a recycled row sends its click for
        		// the item it shows now.
        		holder.layoutItem.setOnClickListener(new AwardClickListener2(this, item));
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return convertView;
    }
}
