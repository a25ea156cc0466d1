package parsec.appexpert.fragment;

import android.content.Context;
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
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Rows of the game page (item_game), chosen by sortOrder: 1, 3 and 5 are section titles, 7 is the
 * placeholder text, and any other value is a game row that shows the app's icon, name and unread
 * count and opens its game group.
 */
public final class GameListAdapter extends LayoutArrayAdapter {

	final MenuGameFragment fragment;
	PackageManager packageManager;

	public GameListAdapter(MenuGameFragment fragment, Context context, List items) {
		super(context, R.layout.item_game, items);
		this.fragment = fragment;
		packageManager = context.getPackageManager();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppInfo item = (AppInfo) getItem(position);
		MenuItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new MenuItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}

		// A failure while binding is only logged; the row is returned as far as it was filled.
		try {
			holder.game = item;
			if (item.sortOrder == 1 || item.sortOrder == 3 || item.sortOrder == 5) {
				holder.title.setText(item.name);
				holder.title.setVisibility(View.VISIBLE);
				holder.empty.setVisibility(View.GONE);
				holder.layout.setVisibility(View.GONE);
			} else if (item.sortOrder == 7) {
				holder.empty.setText(item.name);
				holder.empty.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.GONE);
				holder.layout.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.GONE);
				holder.empty.setVisibility(View.GONE);
				holder.layout.setVisibility(View.VISIBLE);

				// The installed app's own icon is preferred, then the logo URL.
				holder.icon.setImageResource(R.drawable.icon_game2);
				try {
					Drawable icon = packageManager.getApplicationInfo(item.pkg, 0).loadIcon(packageManager);
					holder.icon.setImageDrawable(icon);
				} catch (Exception e) {
					if (!TextUtils.isEmpty(item.logo)) {
						com.a.a.b.f.a().a(item.logo, holder.icon, ImageOptions.gameOptions);
					}
				}
				holder.name.setText(item.name);

				if (holder.badge != null) {
					int unread = NotifierProvider.getUnreadCountForApp(fragment.activity, item);
					if (unread > 0) {
						holder.badge.setText(String.valueOf(unread));
						holder.badge.setVisibility(View.VISIBLE);
					} else {
						holder.badge.setText("");
						holder.badge.setVisibility(View.GONE);
					}
				}
				// Bound on every call, so a recycled row opens the game it shows now.
				holder.layout.setOnClickListener(new GameGroupClickListener(this, item));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
