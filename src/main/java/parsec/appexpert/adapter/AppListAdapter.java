/*
 * Binds a list of AppInfo entries to rows of the item_app_installed layout. Each row keeps its
 * ViewHolder in its view tag. It shows the installed package's icon, or falls back to the entry's
 * logo, and hides the toggle view when the entry's toggle flag is set. It also gets a launch click
 * listener and a dimming touch listener. setInstalledState changes that flag by package name and
 * refreshes the list.
 */
package parsec.appexpert.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.ImageOptions;

public final class AppListAdapter extends BaseAdapter {

    /**
     * A raw list whose elements are cast to AppInfo; null counts as empty in getCount and getItem.
     */
    public List apps;
    Activity activity;
    PackageManager packageManager;

    public AppListAdapter(Activity activity) {
        this.activity = activity;
        packageManager = activity.getPackageManager();
    }

    /**
     * Sets toggle on every entry whose non-empty pkg equals the given package, so duplicates all
     * change. Null entries are skipped, and nothing is refreshed while apps is null.
     */
    public final void setInstalledState(String pkg, boolean toggle) {
        if (apps != null) {
            for (Object o : apps) {
                AppInfo appInfo = (AppInfo) o;

                if (appInfo != null) {
                    if (!TextUtils.isEmpty(appInfo.pkg) && appInfo.pkg.equals(pkg))
                        appInfo.toggle = toggle;
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps == null ? null : apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    private final int layoutRes = R.layout.item_app_installed;

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (apps != null && !apps.isEmpty()) {
            AppInfo app = (AppInfo) apps.get(position);
            if (app != null) {
                ViewHolder holder = null;
                try {
                    // A fresh row builds its holder once; a recycled row supplies the holder
                    // stored in its tag.
                    if (view == null) {
                        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view = li.inflate(layoutRes, null);
                        holder = new ViewHolder(view);
                    } else {
                        holder = (ViewHolder) view.getTag();
                    }

                    view.setTag(holder);

                    try {
                        // getApplicationInfo throws when the package is not installed, which sends
                        // control to the logo fallback below.
                        Drawable d = packageManager.getApplicationInfo(app.pkg, 0).loadIcon(packageManager);
                        holder.icon.setImageDrawable(d);
                    } catch (Exception e) {
                        if (!TextUtils.isEmpty(app.logo))
                            com.a.a.b.f.a().a(app.logo, holder.icon, ImageOptions.gameOptions);
                    }

                    if (app.toggle) {
                        holder.toggle.setVisibility(View.GONE);
                    } else {
                        holder.toggle.setVisibility(View.VISIBLE);
                    }
                    holder.name.setText(app.name);

                    // New listeners are bound on every call because a recycled row may now show a
                    // different app.
                    view.setOnClickListener(new AppLaunchClickListener(this, app));
                    view.setOnTouchListener(new TouchAlphaListener(this, holder));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            view = null;
        }

        return view;
    }

}
