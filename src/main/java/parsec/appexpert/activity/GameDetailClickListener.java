/*
 * Opens the game introduction for a game entry on the profile. If AppUtils has a stored detail for
 * the item, the screen opens at once. Otherwise a SaveTask fetches the detail, and
 * GameDetailTaskListener stores it and opens the screen. Exceptions from the lookup or the launch
 * are printed and the tap is dropped.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.AppDetail;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.task.SaveTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;

final class GameDetailClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final AppInfo item;

    GameDetailClickListener(final ProfileActivity activity, final AppInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        try {
            final AppDetail appDetail = AppUtils.loadAppDetail(item);
            if (appDetail == null) {
                // no cached detail yet, fetch it first
                TaskExecutor.execute(new SaveTask(activity, new GameDetailTaskListener(this)), new AppInfo[]{item});
            } else {
                ActivityLauncher.openGameIntro(activity, item, appDetail, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
