/*
 * Handles a tap on an installed-app row: it records an analytics event, starts a LaunchTask for
 * the app's package, and then launches the app.
 */
package parsec.appexpert.adapter;

import android.view.View;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class AppLaunchClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final AppInfo app;

    AppLaunchClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsUtils.onEvent(adapter.activity, "MenuGameFragment_Click_item_start_game");
        TaskExecutor.execute(new LaunchTask(adapter, adapter.activity, app.pkg));
        // The list activity is finished only when launchApp reports success, so a failed launch
        // leaves the list open.
        if (ActivityLauncher.launchApp(app.pkg)) {
            adapter.activity.finish();
        }
    }
}
