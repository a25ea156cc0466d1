/*
 * Completes a game detail fetch started by GameDetailClickListener, reaching the profile activity
 * and the game item through that listener. The reply string is saved with AppUtils.saveAppDetail
 * and read back with loadAppDetail, so the screen gets the same kind of detail as a stored hit.
 */
package parsec.appexpert.activity;

import parsec.appexpert.R;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

final class GameDetailTaskListener extends TaskListener {
    final GameDetailClickListener parent;

    GameDetailTaskListener(GameDetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onStart() {
        parent.activity.sendResourceTask(R.string.get_game_detail);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Success and failure both stop the activity's music player first.
        parent.activity.stopMusicPlayer();
        String detailJson = (String) obj;
        AppUtils.saveAppDetail(parent.item, detailJson);
        AppDetail detail = AppUtils.loadAppDetail(parent.item);
        // If loadAppDetail returns null, nothing opens and no toast is shown.
        if (detail != null) {
            ActivityLauncher.openGameIntro(parent.activity, parent.item, detail, false, false);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        parent.activity.stopMusicPlayer();
        // The toast text comes from AppUtils2.getErrorMessage for the throwable, with
        // get_game_detail_failed passed alongside it.
        String message = AppUtils2.getErrorMessage(parent.activity, t, R.string.get_game_detail_failed);
        ToastUtils.showToast(parent.activity, message);
    }
}
