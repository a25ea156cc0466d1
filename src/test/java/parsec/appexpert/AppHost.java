package parsec.appexpert;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import parsec.appexpert.activity.MainActivity;
import standin.ApiServer;

/** The host's part for the tests: the stand-in server, the launcher's start, and time passing on the main looper. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the stand-in server and the launcher activity, and waits until its main screen is embedded. */
    public static MainActivity launch() throws Exception {
        ApiServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle(3000);
        return main;
    }

    /** Lets the given time pass on the main looper, giving the app's worker threads time to answer. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    public static Activity mainScreen(MainActivity main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }
}
