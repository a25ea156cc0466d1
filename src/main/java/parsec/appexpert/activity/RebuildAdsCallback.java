/*
 * Task listener that, on success, compares the fetched ad configuration with the stored one. Only
 * when the result is non-null and differs does it save it and broadcast the REBUILD_ADS action.
 */
package parsec.appexpert.activity;

import android.content.Intent;

import parsec.appexpert.model.AdConfig;
import parsec.appexpert.task.TaskListener;

final class RebuildAdsCallback extends TaskListener {
    final JiajiaMenuActivity activity;
    
    RebuildAdsCallback(JiajiaMenuActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
    	AdConfig storedConfig = AdConfig.load();
    	AdConfig newConfig = (AdConfig) result;
        if (newConfig == null || newConfig.equals(storedConfig)) {
            return;
        }
        // The config is saved before the broadcast, so any receiver that loads AdConfig afterwards
        // sees the new values.
        AdConfig.save(newConfig);
        activity.sendBroadcast(new Intent("parsec.appexpert.action.REBUILD_ADS"));
    }
}
