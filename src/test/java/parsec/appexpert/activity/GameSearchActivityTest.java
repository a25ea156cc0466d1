package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameSearchActivityTest {
    /**
     * The loading row's animation would otherwise run its frames at once, each moving the clock on, so that the
     * search's refresh, due 100 ms after the tap, came before the row's own page request had answered.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void hotWordsAndKeywordSearchListSeedGamesAndAHitOpensItsHub() throws Exception {
        AppConfig.featureUnlocked = false;
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());

        View games = AppUtils.findPagerFragment(menu, menu.pager, 0).getView();
        games.findViewById(R.id.header_right).performClick();
        GameSearchActivity search = AppHost.startedActivity(GameSearchActivity.class);
        AppHost.idle(1500);
        LinearLayout shelves = (LinearLayout) search.findViewById(R.id.layout_tag_items);
        assertEquals(2, shelves.getChildCount());
        assertEquals("Hot games", ((TextView) shelves.getChildAt(0).findViewById(R.id.title_icon)).getText().toString());
        assertEquals("Road Racer", ((TextView) shelves.getChildAt(0).findViewById(R.id.tag1)).getText().toString());

        ((EditText) search.findViewById(R.id.searchContent)).setText("farm");
        search.findViewById(R.id.header_right).performClick();
        inRealTime(200);
        AppHost.idle(1000);
        ListView list = search.pullRefreshList.h();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Happy Farm", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.layout_item).performClick();
        AppHost.serveXmppService();
        GameGroupActivity hub = AppHost.startedActivity(GameGroupActivity.class);
        assertEquals("103", hub.app.appId);
        AppHost.idle(1500);
        assertEquals(3, hub.pagerAdapter.getCount());
        assertEquals("Q&A,0", hub.pagerAdapter.getPageTitle(1).toString());
        assertEquals("Gifts,0", hub.pagerAdapter.getPageTitle(2).toString());
    }

    @Test
    public void shelfTitleListsOnlyThatShelfsGames() throws Exception {
        AppHost.online();
        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class).setup().visible().get();
        AppHost.idle(1000);
        LinearLayout shelves = (LinearLayout) search.findViewById(R.id.layout_tag_items);
        shelves.getChildAt(1).findViewById(R.id.title).performClick();
        inRealTime(200);
        AppHost.idle(1000);
        assertEquals(java.util.Arrays.asList("Happy Farm"), names(search));
    }

    /**
     * Lets time pass on the main looper no faster than real time: the result list's loading row asks for a page at
     * once and the search's refresh comes 100 ms later, so on a device the first request has answered by then.
     */
    private static void inRealTime(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(15);
        }
    }

    private static java.util.List<String> names(GameSearchActivity search) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (Object app : search.results) out.add(((AppInfo) app).name);
        return out;
    }
}
