/*
 * Builds the rows of the game search result list from AppInfo items. Each row gets the item's
 * name, a background chosen by the row's place in the activity's results list, a default game icon
 * replaced by the remote logo when one is set, and a click handler. Row views are reused through a
 * GameSearchViewHolder kept in the view's tag.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.ImageOptions;

public final class GameSearchListAdapter extends LayoutArrayAdapter {

	PackageManager				packageManager;
	final GameSearchActivity	activity;

	public GameSearchListAdapter(final GameSearchActivity activity,
			final Context context, final List results) {
		super(context, R.layout.item_game_search, results);
		this.activity = activity;
		packageManager = context.getPackageManager();
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final AppInfo item = (AppInfo) getItem(position);
		GameSearchViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layoutRes, null);
			holder = new GameSearchViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (GameSearchViewHolder) view.getTag();
		}

		try {
			holder.name.setText(item.name);

			// Place is measured against activity.results. One result gets the single-item
			// background. With 3 results, positions 0, 1 and 2 get top, center and bottom.
			if (activity.results.size() == 1) {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_one);
			} else if (position == 0) {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_top);
			} else if (position == activity.results.size() - 1) {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_bottom);
			} else {
				holder.layout
						.setBackgroundResource(R.drawable.selector_item_center);
			}

			// The default icon is set first, so a recycled row does not keep the previous item's
			// image when logo is empty.
			holder.icon.setImageResource(R.drawable.icon_game2);
			if (!TextUtils.isEmpty(item.logo)) {
				com.a.a.b.f.a().a(item.logo, holder.icon,
						ImageOptions.gameOptions);
			}

			// A new listener is bound on each call because a recycled holder may now show a
			// different item.
			holder.layout.setOnClickListener(new GameSearchItemListener(this,
					item));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return view;
	}

}
