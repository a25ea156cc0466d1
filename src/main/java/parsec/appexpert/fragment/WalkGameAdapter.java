/*
 * getView reuses a WalkGameViewHolder from the row tag and, based on sortOrder, shows one of its
 * title, empty-notice or game views. Game rows also look at their neighbours in fragment.items to
 * pick a grouped background, load an icon and get a WalkGameClickListener.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.ImageOptions;

/**
 * List adapter for the walk screen. Each AppInfo row is a section title, an empty notice or a game
 * entry, chosen by its sortOrder.
 */
public final class WalkGameAdapter extends LayoutArrayAdapter {

	final MenuWalkFragment fragment;
    /**
     * Taken from fragment.activity in the constructor, so that activity must be non-null when the
     * adapter is built.
     */
    PackageManager packageManager;

	public WalkGameAdapter(MenuWalkFragment fragment, Context context, List infoList) { 
		super(context, R.layout.item_game, infoList);
		this.fragment = fragment;
        packageManager = fragment.activity.getPackageManager();
	}

    /**
     * Returns the sortOrder of the item before position in fragment.items. Returns -1 at position
     * 0, past the end, or when the lookup throws. The indices must match this adapter's own list.
     */
    private int getPreviousType(int position) {
        int prevType = -1;
        try {
            prevType = (position == 0 || position >= fragment.items.size()) ? -1 : ((AppInfo) fragment.items.get(position - 1)).sortOrder;
        } catch (Exception e) {
        };
        return prevType;
    }


    /**
     * Returns the sortOrder of the item after position. At the last index get(position + 1) throws,
     * and the catch turns that into -1.
     */
    private int getNextType(int position) {
        int nextType = -1;
        try {
            nextType = position >= fragment.items.size() ? -1 : ((AppInfo) fragment.items.get(position+1)).sortOrder;
        } catch (Exception e) {
        };
        return  nextType;
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppInfo item = (AppInfo) getItem(position);
		WalkGameViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new WalkGameViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (WalkGameViewHolder) convertView.getTag();
		}

        // Any exception during binding is printed, and the row is returned bound only as far as it
        // got.
        try {
            // Set on the holder for every row type.
            holder.item = item;

            // 1, 3 and 5 are section titles, 7 is an empty notice, and 2 and 6 are games; any
            // other value changes no visibility, so a recycled row keeps what it last showed.
            if (item.sortOrder == 1 || item.sortOrder == 5 || item.sortOrder == 3) {
                holder.titleView.setText(item.name);
                holder.titleView.setVisibility(View.VISIBLE);

                holder.emptyView.setVisibility(View.GONE);
                holder.layout.setVisibility(View.GONE);
            }else if (item.sortOrder == 7) {
                holder.emptyView.setText(item.name);
                holder.emptyView.setVisibility(View.VISIBLE);

                holder.titleView.setVisibility(View.GONE);
                holder.layout.setVisibility(View.GONE);
            }else if ((item.sortOrder == 2) || (item.sortOrder == 6)) {
                // For example, sortOrders 1,2,2,2,5,6,7 give position 1 top, 2 center, 3 bottom
                // and 5 one; the four branches below cover every prev/next combination.
                int prevViewType = getPreviousType(position);
                int nextViewType = getNextType(position);

                // Rounded background depends on whether the neighbours share this item's type
                if (item.sortOrder == prevViewType && item.sortOrder == nextViewType) {
                    holder.layout.setBackgroundResource(R.drawable.selector_item_center);
                }else if (item.sortOrder != prevViewType && item.sortOrder == nextViewType) {
                    holder.layout.setBackgroundResource(R.drawable.selector_item_top);
                }else if (item.sortOrder == prevViewType && item.sortOrder != nextViewType) {
                    holder.layout.setBackgroundResource(R.drawable.selector_item_bottom);
                }else if (item.sortOrder != prevViewType && item.sortOrder != nextViewType) {
                    holder.layout.setBackgroundResource(R.drawable.selector_item_one);
                }

                holder.titleView.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.GONE);
                holder.layout.setVisibility(View.VISIBLE);

                // The default icon is set first, so a recycled row does not keep the previous
                // game's icon when the lookup fails and logo is empty.
                holder.icon.setImageResource(R.drawable.icon_game2);
                try {
                    // getApplicationInfo throws NameNotFoundException for a package that is not
                    // installed, and the catch then falls back to the logo URL.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(item.pkg, 0);
                    Drawable icon = appInfo.loadIcon(packageManager);
                    holder.icon.setImageDrawable(icon);
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(item.logo)) {
                        com.a.a.b.f.a().a(item.logo, holder.icon, ImageOptions.gameOptions);
                    }
                }
                // fragment.title is appended with no separator.
                holder.name.setText(item.name + fragment.title); 
                // A new listener on each bind ties the click to the item this row now shows.
                holder.layout.setOnClickListener(new WalkGameClickListener(this, item));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

		return convertView;
	}
}
