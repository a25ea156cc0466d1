/*
 * Renders the news list rows from Banner items in the item_award layout, reusing each row through
 * a NewsViewHolder kept in the view tag. A type 2 item shows only a section title and a type 3
 * item only the empty-state text. A type 1 item shows an icon, a name and a description, and its
 * name turns gray once AppPrefs records the item as displayed. The row background follows the
 * types of its neighbours in owner.newsItems, and a click goes to a NewsClickListener.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.Banner;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.ImageOptions;

public final class NewsAdapter extends LayoutArrayAdapter {
	/**
	 * Neighbour types come from owner.newsItems, not from the adapter's own list, so the two must
	 * match row for row for the backgrounds to be right.
	 */
	final GameGroupTabsFragment owner;
	public NewsAdapter(final GameGroupTabsFragment owner, Context context, List objects) {
        super(context, R.layout.item_award, objects);
        this.owner = owner;
        packageManager = context.getPackageManager();
	}
	
	PackageManager packageManager;
	
	private int getPreviousType(int position) {
		int previousType = -1;
		try {
			// Returns -1 for position 0, for a position at or past the end of newsItems, or when
			// the get or the cast throws, because the exception is swallowed.
			previousType = position==0 || position>=owner.newsItems.size() ? -1 : ((Banner) owner.newsItems.get(position-1)).type;
		} catch (Exception ex) { }
		return previousType;
	}
	
	private int getNextType(int position) {
		int nextType = -1;
		try {
			// On the last row, get(position+1) reads one past the end and throws, so the result
			// stays -1 and the row counts as having no next neighbour.
			nextType = position>=owner.newsItems.size() ? -1 : ((Banner) owner.newsItems.get(position+1)).type;
		} catch (Exception ex) { }
		return nextType;
	}
	
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	final Banner item = (Banner) getItem(position);
    	NewsViewHolder holder;
        // A new view is inflated and its holder created only when the list has no view to recycle.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new NewsViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        
        // Binding errors are printed, and the partly bound row is still returned.
        try {
        	holder.item = item;
        	// Each branch sets all three visibilities, because recycled views still show their
        	// previous row's state. Any type other than 1, 2 or 3 changes none of them.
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
        		// Example: with the types [2,1,1,3], position 1 gets top and position 2 gets
        		// bottom. A single type 1 row framed by other types gets one, and a type 1 row
        		// with type 1 rows on both sides gets center.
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
        		// Null or empty content clears the description, so a recycled row does not keep
        		// the old text. Other content is trimmed first.
        		if (!TextUtils.isEmpty(item.content)) {
        			holder.desc.setText(item.content.trim());
        		} else {
        			holder.desc.setText("");
        		}
        		// Items already opened show their name in light gray and all others in black.
        		// NewsClickListener switches the name to the same gray on click, so the row
        		// matches what the next bind would show.
        		if (AppPrefs.isNewsDisplayed(item.id)) {
        			holder.name.setTextColor(owner.context.getResources().getColor(R.color.light_gray1));
        		} else {
        			holder.name.setTextColor(owner.context.getResources().getColor(R.color.black));
        		}
        		        		
        		// A fresh listener on each bind ties the click to the current item and holder.
        		holder.layoutItem.setOnClickListener(new NewsClickListener(this, item, holder));
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return convertView;
    }
}
