package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static parsec.appexpert.AppHost.button;
import static parsec.appexpert.AppHost.find;
import static parsec.appexpert.AppHost.tap;
import static parsec.appexpert.AppHost.windows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import parsec.appexpert.activity.GameGroupActivity;
import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.activity.TortavioBoardActivity;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.RankFragment;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Promotion;
import parsec.appexpert.utils.AppUtils;

/** Each feature of the floating panel and the hub shows for a game of the catalogue and opens its view. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingPanelFeaturesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: the floating window is neither showing nor hidden for a while. */
    @Before
    public void freshWindowState() {
        FloatingViewNew.resetState();
    }

    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void racersPanelOpensTradeRecommendTheCustomActionTheOptimizerAndTheScreenshot() throws Exception {
        FloatingViewNew floating = iconOver("com.example.racer");
        tap(floating.f(0));
        AppHost.waitFor("the racer's panel", () -> panelShown());

        assertTrue(pageOf(FloatFeature.F_TRADE).contains("m=trade"));
        assertTrue(pageOf(FloatFeature.F_RECOMMEND).contains("m=recommend"));
        assertEquals("Events", ((TextView) ((View) button(FloatFeature.F_CUSTOM0).getParent()).findViewById(R.id.text)).getText().toString());
        String custom = pageOf(FloatFeature.F_CUSTOM0);
        assertTrue(custom, custom.startsWith("http://api.example/api2/custom.php?") && custom.contains("&act=32768&"));

        button(FloatFeature.F_OPTIMIZE).performClick();
        AppHost.waitFor("the optimizer's result", () -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && ((TextView) toast.getView().findViewById(R.id.text)).getText().toString().startsWith("Freed ");
        });
        AppHost.waitFor("the icon back after the optimizer", () -> floating.f(0).getVisibility() == View.VISIBLE);

        tap(floating.f(0));
        AppHost.waitFor("the racer's panel again", () -> panelShown());
        button(FloatFeature.F_SHARE).performClick();
        AppHost.waitFor("the screenshot's tip", () -> shows(app.getString(R.string.waitScreenShotING)));
        // The capture's su (run on this host, which has no framebuffer) is ended, as a device's would end, and so the job.
        AppHost.waitFor("the screenshot job's end", () -> {
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
            return AppHost.settled();
        });
    }

    @Test
    public void partnerAppsPanelOpensItsFansBoard() throws Exception {
        FloatingViewNew floating = iconOver("com.tortavio");
        tap(floating.f(0));
        AppHost.waitFor("the partner app's panel", () -> panelShown());

        button(FloatFeature.F_TORTAVIO_BOARD).performClick();
        Intent board = AppHost.nextStarted(TortavioBoardActivity.class);
        assertEquals("com.tortavio", ((AppInfo) board.getSerializableExtra("EXTRA_APP")).pkg);
        TortavioBoardActivity shown = Robolectric.buildActivity(TortavioBoardActivity.class, board).setup().visible().get();
        assertEquals(app.getString(R.string.header_title_tortavio_board), ((TextView) shown.findViewById(R.id.header_center)).getText().toString());
    }

    @Test
    public void racersHubShowsItsRankTabAndAGiftTapAsksForTheGiftById() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.installPackage("com.example.racer");
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        ListView games = ((PullToRefreshListView) AppUtils.findPagerFragment(menu, (ViewPager) menu.findViewById(R.id.pager), 0).getView().findViewById(R.id.pull_refresh_list)).h();
        AppHost.waitFor("the racer in the games list", () -> rowOf(games, "Road Racer") != null);
        rowOf(games, "Road Racer").findViewById(R.id.layout_item).performClick();
        AppHost.serveXmppService();
        GameGroupActivity hub = AppHost.startedActivity(GameGroupActivity.class);
        ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.indicator)).getChildAt(0);

        int rank = tabTitled(pager, app.getString(R.string.game_group_title_rank));
        tabs.getChildAt(rank).performClick();
        AppHost.waitFor("the rank page", () -> AppUtils.findPagerFragment(hub, pager, rank) instanceof RankFragment
                && AppUtils.findPagerFragment(hub, pager, rank).getView() != null);

        int gifts = tabTitled(pager, app.getString(R.string.game_group_title_award));
        tabs.getChildAt(gifts).performClick();
        Callable<ListView> giftList = () -> AppUtils.findPagerFragment(hub, pager, gifts).getView() == null ? null
                : ((PullToRefreshListView) AppUtils.findPagerFragment(hub, pager, gifts).getView().findViewById(R.id.pull_refresh_list)).h();
        AppHost.waitFor("the racer's gift", () -> giftList.call() != null && giftRow(giftList.call(), "Road Racer nitro box") != null);
        giftRow(giftList.call(), "Road Racer nitro box").findViewById(R.id.layout_item).performClick();
        AppHost.waitFor("the gift's page", () -> !find(windows(), WebView.class).isEmpty());
        String url = Shadows.shadowOf(find(windows(), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("m=gift") && url.contains("gift_id=502&"));
    }

    /** The catalogue's game is installed and in front, the app's background service runs and its checker has shown the icon. */
    private FloatingViewNew iconOver(String pkg) throws Exception {
        AppHost.installPackage(pkg);
        AppHost.online();
        AppHost.startBackgroundService();
        AppHost.waitFor("the catalogue's meta for " + pkg, () -> AppUtils.loadAppMeta(app, pkg) != null);
        return AppHost.floatingIconOver(pkg);
    }

    private static boolean panelShown() {
        return parsec.appexpert.actionview.ActionView2.instance != null;
    }

    /** Taps the feature's button, returns the address its page loads and closes the page (back to the panel). */
    private String pageOf(FloatFeature feature) throws Exception {
        button(feature).performClick();
        AppHost.waitFor("the page of " + feature, () -> !find(windows(), WebView.class).isEmpty());
        String url = Shadows.shadowOf(find(windows(), WebView.class).get(0)).getLastLoadedUrl();
        AppHost.windowWith(R.id.webview).findViewById(R.id.header_left).performClick();
        AppHost.waitFor("the panel after " + feature, () -> find(windows(), WebView.class).isEmpty() && panelShown());
        return url;
    }

    private boolean shows(String text) {
        for (TextView v : find(windows(), TextView.class)) if (text.equals(v.getText().toString())) return true;
        return false;
    }

    private static int tabTitled(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (pager.getAdapter().getPageTitle(i).toString().startsWith(title + ",")) return i;
        throw new AssertionError("no tab " + title);
    }

    private static View rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof AppInfo && name.equals(((AppInfo) list.getAdapter().getItem(i)).name))
                return list.getAdapter().getView(i, null, list);
        return null;
    }

    private static View giftRow(ListView list, String subject) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof Promotion && subject.equals(((Promotion) list.getAdapter().getItem(i)).subject))
                return list.getAdapter().getView(i, null, list);
        return null;
    }
}
