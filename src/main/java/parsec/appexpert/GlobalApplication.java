package parsec.appexpert;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.baidu.location.e;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

/**
 * The application object: the app-wide context and the state the screens and services share.
 * onCreate sets up what the rest of the program reads from the start: the crash log, the device
 * id and the session values sent with every request, the image loader, the location client, and
 * the token-expiry receiver and the background service Mser.
 */
public class GlobalApplication extends Application {
    public static final String TAG = "AppExpert";
    public static GlobalApplication instance;
    public static Context context;
    public static Context appContext;
    /** Set by ActivityLauncher for the login flow; login results are sent to it. */
    public static Handler mainHandler;
    /** Ids of one-member guilds whose invite dialog was shown (kept in the "guildid" prefs). */
    public static HashMap<String, String> promptedGuildIds = new HashMap<String, String>();
    /** The image loader's disk cache, for finding an already downloaded image by its URI. */
    public static DiskCache diskCache;
    public Handler handler;
    /** Baidu location client; CustomActionLoader starts it when the meta data is refreshed. */
    public e locationClient;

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
        CrashHandler.getInstance().init(this);
        AppConfig.initDeviceId(this);
        // Sent with every request: pid (partner id), cpkg (this package), cver and ccode.
        AppConfig.pid = getString(R.string.pid);
        AppConfig.packageName = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionName = info.versionName;
            AppConfig.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        diskCache = new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this));
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).diskCache(diskCache).build());
        locationClient = new e(this);
        locationClient.registerLocationListener(new BaiduLocationListener(this));
        // ApiClient broadcasts this when the server rejects the login token.
        registerReceiver(new TokenInvalidReceiver(), new IntentFilter("parsec.appexpert.action.TOKEN_INVALID"));
        startService(new Intent(this, Mser.class));
    }
}
