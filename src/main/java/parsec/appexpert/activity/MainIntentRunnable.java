/*
 * Deferred work for MainActivity: it handles the given intent first, may then start StartupLoader,
 * and finally runs the version-upgrade check.
 */
package parsec.appexpert.activity;

import android.content.Intent;

import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.StartupLoader;

final class MainIntentRunnable implements Runnable {
    final MainActivity activity;
    final Intent intent;

    /**
     * Keeps the intent given at construction, so run handles that intent and no later one.
     */
    MainIntentRunnable(MainActivity mainActivity, Intent intent) {
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.handleIntent(this.intent);
        // StartupLoader runs only while featureUnlocked is false; checkVersionUpgrade runs in every
        // case.
        if (!AppConfig.featureUnlocked) {
            StartupLoader.start(this.activity.getApplicationContext());
        }
        MainActivity.checkVersionUpgrade(this.activity);
    }
}
