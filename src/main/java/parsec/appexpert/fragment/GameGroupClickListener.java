/*
 * Opens the game group of one app when its list item is tapped. It reaches the host activity
 * through the adapter's fragment and logs an analytics event first.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class GameGroupClickListener implements View.OnClickListener {

    final GameListAdapter adapter;

    /**
     * Each listener holds a single AppInfo, so every list row needs its own instance.
     */
    final AppInfo app;

    GameGroupClickListener(final GameListAdapter adapter, final AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onClick(final View view) {
        AnalyticsUtils.onEvent(this.adapter.fragment.activity,
                "MenuGameFragment_Click_item_start_GameGroup");
        ActivityLauncher.openGameGroup(this.adapter.fragment.activity,
                this.app);
    }
}
