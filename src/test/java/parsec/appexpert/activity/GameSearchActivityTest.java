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
        LinearLayout shelves = (LinearLayout) search.findViewById(R.id.layout_tag_items);
        AppHost.waitFor("the hot-word shelves", () -> shelves.getChildCount() > 0);
        assertEquals(2, shelves.getChildCount());
        assertEquals("Hot games", ((TextView) shelves.getChildAt(0).findViewById(R.id.title_icon)).getText().toString());
        assertEquals("Road Racer", ((TextView) shelves.getChildAt(0).findViewById(R.id.tag1)).getText().toString());

        ((EditText) search.findViewById(R.id.searchContent)).setText("farm");
        search.findViewById(R.id.header_right).performClick();
        AppHost.waitFor("the games found", () -> !search.results.isEmpty());
        ListView list = search.pullRefreshList.h();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Happy Farm", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.layout_item).performClick();
        AppHost.serveXmppService();
        GameGroupActivity hub = AppHost.startedActivity(GameGroupActivity.class);
        assertEquals("103", hub.app.appId);
        AppHost.waitFor("the hub's pages", () -> AppUtils.findPagerFragment(hub, hub.viewPager, 2) != null);
        assertEquals(3, hub.pagerAdapter.getCount());
        assertEquals("Q&A,0", hub.pagerAdapter.getPageTitle(1).toString());
        assertEquals("Gifts,0", hub.pagerAdapter.getPageTitle(2).toString());
    }

    @Test
    public void shelfTitleListsOnlyThatShelfsGames() throws Exception {
        AppHost.online();
        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class).setup().visible().get();
        LinearLayout shelves = (LinearLayout) search.findViewById(R.id.layout_tag_items);
        AppHost.waitFor("the hot-word shelves", () -> shelves.getChildCount() > 1);
        shelves.getChildAt(1).findViewById(R.id.title).performClick();
        AppHost.waitFor("the shelf's games listed", () -> !search.results.isEmpty());
        assertEquals(java.util.Arrays.asList("Happy Farm"), names(search));
    }

    private static java.util.List<String> names(GameSearchActivity search) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (Object app : search.results) out.add(((AppInfo) app).name);
        return out;
    }
}
