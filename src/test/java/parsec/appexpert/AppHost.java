package parsec.appexpert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import parsec.appexpert.activity.MainActivity;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;
import standin.ApiServer;

/** The host's part for the tests: the stand-in server, the launcher's start, and time passing on the main looper. */
public final class AppHost {
    private AppHost() {
    }

    /** The machine's side: the stand-in server runs, the device's clock shows today (Robolectric's starts in 1970)
     * and the device is on Wi-Fi (Robolectric's default mobile network has a subtype without a name). */
    public static void online() throws Exception {
        freshProcess();
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        ApiServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Robolectric keeps the app's classes (and their static state) from one test to the next, where a device starts
     * a new process: the singletons that hold the previous test's Application are dropped.
     */
    private static void freshProcess() {
        String[][] singletons = {{"parsec.appexpert.api2.ApiClient2", "sInstance"}, {"parsec.appexpert.emoji.EmojiCache", "instance"},
                {"parsec.appexpert.db.JiaJiaDbHelper", "instance"}, {"parsec.appexpert.db.JiaJiaDao", "instance"},
                {"parsec.appexpert.utils.ShareConfig", "instance"}, {"parsec.appexpert.utils.ToastUtils", "toast"}};
        for (String[] field : singletons)
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), field[0]), field[1], null);
    }

    /** Starts the stand-in server and the launcher activity, and waits until its main screen is embedded. */
    public static MainActivity launch() throws Exception {
        online();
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

    /** Builds and shows the activity the app started last (as the system would), after checking its class. */
    public static <T extends Activity> T startedActivity(Class<T> type) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getName() + " to be started, was " + next);
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /** The parameters of the last request of API method m (and of action act, unless null) the stand-in answered. */
    public static Map<String, String> lastCall(String m, String act) throws Exception {
        List<Map<String, String>> calls = ApiServer.start();
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--)
                if (m.equals(calls.get(i).get("m")) && (act == null || act.equals(calls.get(i).get("act")))) return calls.get(i);
        }
        return null;
    }

    /** The stand-in server runs and a new e-mail user, registered there, is the app's stored account. */
    public static Account signIn() throws Exception {
        online();
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        Account account = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).login(request, null);
        AccountStorage.saveAccount(account);
        return account;
    }
}
