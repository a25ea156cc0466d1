package parsec.appexpert;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * The application object: the app-wide context and the state the screens and services share.
 */
public class GlobalApplication extends Application {
    public static final String TAG = "AppExpert";
    public static GlobalApplication instance;
    public static Context context;
    public static Context appContext;
    /** Set by ActivityLauncher for the login flow; login results are sent to it. */
    public static Handler mainHandler;
    /** Per-screen state keyed by name, kept for the life of the process. */
    public static HashMap<String, String> stateMap = new HashMap<String, String>();
    public Handler handler;

    public static void clearMainHandler() {
        mainHandler = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = getApplicationContext();
        handler = new Handler();
    }
}
