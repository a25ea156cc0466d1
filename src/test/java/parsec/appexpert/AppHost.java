package parsec.appexpert;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.jivesoftware.smack.as;
import org.jivesoftware.smack.c.i;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.l;
import org.jivesoftware.smack.g_2;
import org.jivesoftware.smack.n;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.activity.GameGroupActivity;
import parsec.appexpert.activity.MainActivity;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.APButton;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.xmpp.muc.JsonExtension;
import parsec.appexpert.xmpp.muc.XmppService;
import parsec.appexpert.utils.AppUtils;
import standin.ApiServer;

/** The host's part for the tests: the stand-in server, the launcher's start, and time passing on the main looper. */
public final class AppHost {
    private AppHost() {
    }

    /** The machine's side: the stand-in server runs, the device's clock shows today (Robolectric's starts in 1970),
     * the device is on Wi-Fi (Robolectric's default mobile network has a subtype without a name) and its SD card is
     * mounted (Robolectric's is not). */
    public static void online() throws Exception {
        freshProcess();
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        ApiServer.start();
        installProviders();
        // bindService creates the service it names and hands out its binder, as Android does (Robolectric by default
        // hands a null binder); services the tests run themselves (service()) hand out their own.
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // as a device names it (Robolectric leaves it null)
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Robolectric keeps the app's classes (and their static state) from one test to the next, where a device starts
     * a new process: the singletons that hold the previous test's Application are dropped.
     */
    private static void freshProcess() {
        String[][] singletons = {{"parsec.appexpert.api2.ApiClient2", "sInstance"}, {"parsec.appexpert.emoji.EmojiCache", "instance"},
                {"parsec.appexpert.db.JiaJiaDbHelper", "instance"}, {"parsec.appexpert.db.JiaJiaDao", "instance"},
                {"parsec.appexpert.utils.ShareConfig", "instance"}, {"parsec.appexpert.utils.ToastUtils", "toast"},
                {"parsec.appexpert.login.WeixinShareUtils", "api"}};
        for (String[] field : singletons)
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), field[0]), field[1], null);
        // The last tap's time: the host clock starts again at today's time, which may lie before a previous test's taps.
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", 0L);
        // The image loader kept the previous test's configuration (its init at this start was ignored): start it
        // again as GlobalApplication does, on this start's disk cache.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .diskCache(GlobalApplication.diskCache).build());
        services.clear();
    }

    /** The app's services that run (Robolectric records startService and bindService but runs no service itself). */
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
    private static int startId;

    /**
     * Android's part for a service: the running instance of cls, created on first use (again after it stopped
     * itself), whose binder bindService hands out from then on.
     */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> running = services.get(cls);
        if (running != null && Shadows.shadowOf(running.get()).isStoppedBySelf()) {
            running.destroy();
            running = null;
        }
        if (running == null) {
            running = Robolectric.buildService(cls).create();
            services.put(cls, running);
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), cls);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    bind, bind.getComponent(), running.get().onBind(bind));
        }
        return cls.cast(running.get());
    }

    /** Delivers every startService intent the app has sent since the last call to its service's onStartCommand. */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            service(cls).onStartCommand(intent, 0, ++startId);
        }
    }

    /**
     * Android creates the app's content providers at the process start, on the main thread (Robolectric only on
     * their first use, which may be on a worker thread: a provider's Handler would find no Looper there).
     */
    private static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
    }

    /**
     * Starts the stand-in server and the launcher activity, and waits until its main screen is embedded with its menu
     * and its first page shows the start's banners (with their pictures) and its rows.
     */
    public static MainActivity launch() throws Exception {
        online();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor("the launcher's main screen", () -> mainScreen(main) != null);
        final FragmentActivity shown = (FragmentActivity) mainScreen(main);
        waitFor("the main screen's menu", () -> {
            ListView menu = (ListView) shown.findViewById(android.R.id.list);
            return menu != null && menu.getAdapter() != null;
        });
        waitFor("the main screen's first page with the banners (home), their pictures and its rows", () -> {
            BaseMenuFragment first = (BaseMenuFragment) AppUtils.findPagerFragment(shown, (ViewPager) shown.findViewById(R.id.pager), 0);
            if (first == null || first.getView() == null || first.flipper == null || first.flipper.getChildCount() == 0) return false;
            for (int i = 0; i < first.flipper.getChildCount(); i++)
                if (((android.widget.ImageView) first.flipper.getChildAt(i)).getDrawable() == null) return false;
            View grid = first.getView().findViewById(R.id.pull_refresh_grid);
            if (grid != null) {
                android.widget.ListAdapter rows = ((PullToRefreshGridView) grid).h().getAdapter();
                return rows != null && rows.getCount() > 0;
            }
            return first.getView().findViewById(R.id.com_refresh_header).getVisibility() == View.GONE;
        });
        return main;
    }

    /** The longest step of the main looper's clock in waitFor: a frame. */
    private static final long FRAME = 16;

    /**
     * Lets time pass on the main looper until the state a test reads is there (the app's worker threads answer in
     * their own time); fails naming what did not come after thirty seconds. The clock moves on to the next task due,
     * a frame at most at a time (frames come as the clock moves), and stands still while the app's background tasks
     * run (for five seconds at most, until they are all done), so that none of the app's timers overtakes a request
     * in flight however busy the machine is: on a device the answer comes first.
     */
    public static void waitFor(String what, java.util.concurrent.Callable<Boolean> state) throws Exception {
        long end = System.currentTimeMillis() + 30000, heldSince = 0;
        while (!state.call()) {
            long now = System.currentTimeMillis();
            if (now > end) throw new AssertionError("timed out waiting for " + what);
            if (workersIdle()) heldSince = 0;
            else if (heldSince == 0) heldSince = now;
            if (heldSince != 0 && now - heldSince < 5000) {
                ShadowLooper.shadowMainLooper().idle();
            } else {
                java.time.Duration next = ShadowLooper.shadowMainLooper().getNextScheduledTaskTime();
                long step = next.isZero() ? FRAME : Math.max(0, Math.min(FRAME, next.toMillis() - SystemClock.uptimeMillis()));
                ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            }
            Thread.sleep(10);
        }
    }

    /** No background task of the app (AsyncTask's pool, where the app runs its requests) runs or waits to run. */
    private static boolean workersIdle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /**
     * Waits until the app takes another tap: it ignores a tap that comes within half a second (on the machine's
     * clock, as the app reads it) of the one before (AppUtils.isRapidRepeat), where a user's next tap comes later.
     */
    public static void waitForNextTap() throws Exception {
        waitFor("the app to take another tap", () -> System.currentTimeMillis()
                - ReflectionHelpers.<Long>getStaticField(AppUtils.class, "lastClickTime") >= 500);
    }

    /**
     * The app's background tasks have all finished and the main looper has run what they handed it: every answer the
     * app has had is applied.
     */
    public static boolean settled() {
        return workersIdle() && !mainLooperHasDue();
    }

    /**
     * A message is due on the main looper and not yet run: it may also wait there behind the barrier of a layout pass,
     * which lets it through at the next frame.
     */
    private static boolean mainLooperHasDue() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long now = SystemClock.uptimeMillis();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
                if (ReflectionHelpers.getField(m, "target") != null && m.getWhen() <= now) return true;
        }
        return false;
    }

    /** The background service as the app's start leaves it: GlobalApplication has asked for Mser, Android creates it. */
    public static Mser startBackgroundService() throws Exception {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        if (next == null || !Mser.class.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("the app did not start Mser: " + next);
        runStartedServices();
        final Mser mser = service(Mser.class);
        waitFor("Mser's check-in", () -> mser.heartbeatTask == null);
        waitFor("Mser's game data (app) applied", () -> broadcastSent("parsec.appexpert.action.ATTENTION_APP"));
        waitFor("the rest of Mser's start (build properties, action icons)", AppHost::settled);
        return mser;
    }

    /** A package installed on the device (a game the server knows, or any other app). */
    public static void installPackage(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The user brings pkg's activity to the front (what ActivityManager.getRunningTasks then reports). */
    public static void bringToFront(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The next activity the app started of this type, passing over the others it started before. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started = app.getNextStartedActivity(); started != null; started = app.getNextStartedActivity())
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) return started;
        return null;
    }

    public static Activity mainScreen(MainActivity main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Whether the activity the app started last (the one startedActivity builds next) is of this type. */
    public static boolean startedLast(Class<? extends Activity> type) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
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
        List<Map<String, String>> found = requests(m);
        for (int i = found.size() - 1; i >= 0; i--)
            if (act == null || act.equals(found.get(i).get("act"))) return found.get(i);
        return null;
    }

    /** The stand-in server runs and a new e-mail user, registered there, is the app's stored account. */
    public static Account signIn() throws Exception {
        online();
        Account account = newUser();
        AccountStorage.saveAccount(account);
        return account;
    }

    /** The app's XMPP service runs, and clients that bind it get its binder. */
    public static void serveXmppService() {
        service(XmppService.class);
    }

    /** A new user registered at the stand-in server through the app's e-mail login (not signed in on the device). */
    public static Account newUser() {
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        return ApiClient2.getInstance(RuntimeEnvironment.getApplication()).login(request, null);
    }

    /** The parameters of every request with this API method the stand-in server has answered so far, in order. */
    public static List<Map<String, String>> requests(String m) throws Exception {
        List<Map<String, String>> calls = ApiServer.start(), found = new ArrayList<Map<String, String>>();
        synchronized (calls) {
            for (Map<String, String> call : calls) if (m.equals(call.get("m"))) found.add(call);
        }
        return found;
    }

    /** Waits until the image loader has the picture at this address on disk, as a user waits to see it. */
    public static void waitForPicture(final String url) throws Exception {
        waitFor("the picture " + url + " on disk", () -> com.a.a.b.a.a_2.a(url, GlobalApplication.diskCache) != null);
    }

    /** Whether the app has sent a broadcast with this action since the start. */
    public static boolean broadcastSent(String action) {
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (action.equals(sent.getAction())) return true;
        return false;
    }

    /** How many messages the app has handed to WeChat (the WeChat stand-in logs each one it takes). */
    public static int weChatRequests() {
        int n = 0;
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("WXApi")) if (line.msg.startsWith("sendReq ")) n++;
        return n;
    }

    /** WeChat is on the device: the WeChat stand-in then takes the app's shares (and answers through WXEntryActivity). */
    public static void installWeChat() {
        installPackage("com.tencent.mm");
    }

    /**
     * Picks a page in the sliding menu of the main screen, as a user does, and returns the page's fragment once it shows
     * and what it loads has answered (the list's loading header, where it has one, is gone).
     */
    public static Fragment openPage(final FragmentActivity menu, final int page) throws Exception {
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        list.getAdapter().getView(list.getHeaderViewsCount() + page, null, list).findViewById(R.id.root).performClick();
        final ViewPager pager = (ViewPager) menu.findViewById(R.id.pager);
        waitFor("page " + page + " shown and its requests answered", () -> {
            BaseGameFragment shown = (BaseGameFragment) AppUtils.findPagerFragment(menu, pager, page);
            if (pager.getCurrentItem() != page || !shown.loaded) return false;
            View loading = shown.getView().findViewById(R.id.com_refresh_header);
            return (loading == null || loading.getVisibility() == View.GONE) && settled();
        });
        return AppUtils.findPagerFragment(menu, pager, page);
    }

    /**
     * Starts the app with the chat hub served, opens a page of the game helper's menu (1 guilds, 2 friends) as a user
     * does and returns the page's list.
     */
    public static ListView openChatPage(int page) throws Exception {
        serveXmppService();
        FragmentActivity menu = (FragmentActivity) mainScreen(launch());
        openPage(menu, page);
        return (ListView) (page == 1 ? parsec.appexpert.fragment.MenuGuildFragment.instance.getView()
                : parsec.appexpert.fragment.MenuFriendsFragment.instance.getView()).findViewById(android.R.id.list);
    }

    /** The windows the app has added to the WindowManager (the floating icon, panel and pages). */
    public static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
    }

    /** The window the app has added that holds a view with this id, or null. */
    public static View windowWith(int id) {
        for (View root : windows()) if (root.findViewById(id) != null) return root;
        return null;
    }

    /** A finger's tap on a view that reads touches rather than clicks (the floating icon): down, then up 50 ms later. */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The user brings pkg to the front and Mser's alarm wakes the checker; returns once the floating icon shows over it. */
    public static FloatingViewNew floatingIconOver(String pkg) throws Exception {
        bringToFront(pkg);
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, CheckerServiceReceiver.class));
        waitFor("the floating icon over " + pkg, () -> {
            runStartedServices();
            return service(FloatingViewNew.class).f(0) != null;
        });
        return service(FloatingViewNew.class);
    }

    /** The floating panel's button for this feature. */
    public static APButton button(FloatFeature feature) {
        for (APButton b : find(windows(), APButton.class)) if (b.getTag() == feature) return b;
        throw new AssertionError("no button for " + feature);
    }

    /** Every view of this type under the given roots. */
    public static <T> List<T> find(List<View> roots, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (View v : roots) {
            if (type.isInstance(v)) out.add(type.cast(v));
            if (v instanceof ViewGroup) {
                List<View> kids = new ArrayList<View>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) kids.add(((ViewGroup) v).getChildAt(i));
                out.addAll(find(kids, type));
            }
        }
        return out;
    }

    /** The user's session on the chat hub (another device): logged in, what it hears is added to heard. */
    public static as chatSession(Account user, final List<h> heard) throws Exception {
        as session = new as(new g_2("chat.example", 5222, "chat.example"));
        session.k();
        session.a(user.jid.substring(0, user.jid.indexOf('@')), user.passwd, "phone");
        session.a(new n() {
            @Override
            public void processPacket(l packet) {
                heard.add((h) packet);
            }
        }, new i(h.class));
        return session;
    }

    /** Another player ("rival", named Rival) in the chat room of the game Tower, from another device. */
    public static org.jivesoftware.smackx.muc.d rivalInTheGameRoom() throws Exception {
        as other = new as(new g_2("chat.example", 5222, "chat.example"));
        other.k();
        other.a("rival", "pw", "phone");
        org.jivesoftware.smackx.muc.d room = new org.jivesoftware.smackx.muc.d(other, "game101@conference.chat.example");
        room.a(a.a.a.k.a("Rival"), null, 5000);
        return room;
    }

    /** Rival says text in the game's room as the app sends a room message: the text, and its ChatMessage (of this
     * type: 1 text, 8 a gift notice, ...) as JSON. */
    public static void rivalSays(org.jivesoftware.smackx.muc.d room, int type, String text) throws Exception {
        ChatMessage said = new ChatMessage();
        said.type = type;
        said.category = 1;
        said.message = text;
        said.sendName = "Rival";
        said.getMsgId();
        h message = new h("game101@conference.chat.example", org.jivesoftware.smack.d.k.groupchat);
        message.c(said.message);
        message.a(new JsonExtension(said.toJson()));
        room.a(message);
    }

    /** The stand-in's catalogue entry of the game found by this word (Tower, Racer, ...). */
    public static AppInfo game(String word) throws Exception {
        return AppInfo.parse(ApiClient2.getInstance(RuntimeEnvironment.getApplication()).searchGames(word, 0).getJSONObject(0));
    }

    /** The game's hub as the app opens it, with the chat hub served for its Chat tab. */
    public static GameGroupActivity hub(AppInfo game) {
        serveXmppService();
        return Robolectric.buildActivity(GameGroupActivity.class, new Intent().putExtra("EXTRA_APP", game)).setup().visible().get();
    }

    /** me and friend become friends at the stand-in (me asks, friend accepts); me is then the device's signed-in user. */
    public static void befriend(Account me, Account friend) {
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        AccountStorage.saveAccount(me);
        api.sendFriendAction(friend.accountId, "1");
        AccountStorage.saveAccount(friend);
        api.sendFriendAction(me.accountId, "1");
        AccountStorage.saveAccount(me);
    }
}
