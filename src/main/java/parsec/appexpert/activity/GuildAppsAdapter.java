/*
 * Fills the guild app chooser list, giving each row its own view holder. App rows show the
 * installed package's icon, or the remote logo when that fails. Their toggle is checked to match
 * the activity's selectedApp, and both the toggle and the whole row get select handlers.
 * Backgrounds are picked from the row's position among getCount items.
 */
package parsec.appexpert.activity;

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
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

/**
 * Rows for choosing a guild's app. sortOrder 5 rows show only a text line. Other rows show icon,
 * name and a toggle that is checked for selectedApp.
 */
public final class GuildAppsAdapter extends LayoutArrayAdapter {

	PackageManager				packageManager;
	final GuildAppsActivity		activity;

	public GuildAppsAdapter(final GuildAppsActivity activity, final Context context, final List appinfos) {
		super(context, R.layout.guild_item_app, appinfos);
		this.activity = activity;
		packageManager = activity.getPackageManager();
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final AppInfo item = (AppInfo) getItem(position);
		GuildAppViewHolder holder = null;
		View view;

		// a new row view is inflated for every call
		try {
			view = inflater.inflate(layoutRes, null);
		} catch (final Exception e) {
			e.printStackTrace();
			return convertView;
		}

		try {
			holder = new GuildAppViewHolder(this, view);
			view.setTag(holder);

			// A sortOrder 5 row returns early. It gets no icon, no toggle state, no listeners and no
			// background.
			if (item.sortOrder == 5) {
				holder.text.setVisibility(View.VISIBLE);
				holder.layout.setVisibility(View.GONE);

				holder.text.setText(item.name);
				return view;
			} else {
				holder.text.setVisibility(View.GONE);
				holder.layout.setVisibility(View.VISIBLE);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// A failure here returns the inflated row without icon, name, toggle state or
			// listeners.
			return view;
		}

		try {
			Drawable image = null;
			try {
				// The installed app's icon is preferred. getApplicationInfo throws when pkg is not
				// installed, and the catch falls back to the remote logo with its hosts rewritten
				// by rewriteUrlHosts.
				ApplicationInfo appInfo = packageManager.getApplicationInfo(item.pkg, 0);
				image = appInfo.loadIcon(packageManager);
				holder.icon.setImageDrawable(image);
			} catch (Exception e) {
				// With no installed app and an empty logo, the icon stays as inflated.
				if (!TextUtils.isEmpty(item.logo)) {
					com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(item.logo), holder.icon, ImageOptions.gameOptions);
				}
			}

			holder.name.setText(item.name);

			// Matching is by appId, so a selectedApp with a null appId checks no row.
			if (activity.selectedApp != null && activity.selectedApp.appId != null && activity.selectedApp.appId.equals(item.appId)) {
				holder.toggle.setChecked(true);
			} else {
				holder.toggle.setChecked(false);
			}

			// Both handlers pick this item; the row handler also checks the toggle before the
			// activity returns the selection.
			holder.toggle.setOnClickListener(new GuildAppSelectListener(this, item));
			holder.layout.setOnClickListener(new GuildAppRowClickListener(this, holder, item));

			// p and n are the neighbour positions. With 4 items, positions 0 and 1 both get top, 2
			// gets center and 3 gets bottom. With 2 items, position 0 gets top and position 1 gets
			// the single-item background.
			final int p = position - 1;
			final int n = position + 1;
			if (p <= 0 && n > getCount() - 1) {
				holder.layout.setBackgroundResource(R.drawable.selector_item_one);
			} else if (n > getCount() - 1) {
				holder.layout.setBackgroundResource(R.drawable.selector_item_bottom);
			} else if (p <= 0) {
				holder.layout.setBackgroundResource(R.drawable.selector_item_top);
			} else {
				holder.layout.setBackgroundResource(R.drawable.selector_item_center);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
