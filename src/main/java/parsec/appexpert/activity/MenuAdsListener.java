/*
 * Saves a newly fetched ad config and broadcasts REBUILD_ADS, but only when the config is non-null
 * and differs from the stored one.
 */
package parsec.appexpert.activity;

import android.content.Intent;

import parsec.appexpert.model.AdConfig;
import parsec.appexpert.task.TaskListener;

final class MenuAdsListener extends TaskListener {
    final MenuActivity activity;

    MenuAdsListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override // parsec.appexpert.task.TaskListener
    public final void onSuccess(Object obj) {
        AdConfig oldConfig = AdConfig.load();
        AdConfig newConfig = (AdConfig) obj;
        // A null result or an equal config leaves storage untouched and sends no broadcast;
        // AdConfig.equals decides what counts as equal.
        if (newConfig != null && !newConfig.equals(oldConfig)) {
            AdConfig.save(newConfig);
            Intent intent = new Intent("parsec.appexpert.action.REBUILD_ADS");
            this.activity.sendBroadcast(intent);
        }
    }
}
