package parsec.appexpert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.activity.GameGroupActivity;
import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.Banner;
import parsec.appexpert.model.Promotion;
import parsec.appexpert.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuAwardFragmentTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void menuGiftPageListsSeedGiftsAndNews() throws Exception {
        AppConfig.featureUnlocked = false;
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        View gifts = AppHost.openPage(menu, 4).getView();
        AppHost.waitFor("the news answered", () -> gifts.findViewById(R.id.layout_news).findViewById(R.id.com_refresh_header).getVisibility() == View.GONE
                && AppHost.settled());

        List<String> shown = subjects(gifts, R.id.pull_refresh_list_award);
        assertTrue(shown.containsAll(java.util.Arrays.asList("Tower Knights starter pack", "Road Racer nitro box", "Happy Farm seed bag")));
        gifts.findViewById(R.id.radio_butn_right).performClick();
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.layout_news).getVisibility());
        assertEquals(java.util.Arrays.asList("News", "Tower Knights season 2", "Road Racer night cup"), subjects(gifts, R.id.pull_refresh_list_news));
    }

    @Test
    public void gameGiftTabListsOnlyThatGamesGifts() throws Exception {
        AppHost.online();
        GameGroupActivity hub = AppHost.hub(AppHost.game("Tower"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) hub.findViewById(R.id.pager);
        AppHost.waitFor("the game's gift page answered", () -> AppUtils.findPagerFragment(hub, pager, 3) != null
                && ((BaseGameFragment) AppUtils.findPagerFragment(hub, pager, 3)).loaded
                && AppUtils.findPagerFragment(hub, pager, 3).getView().findViewById(R.id.com_refresh_header).getVisibility() == View.GONE
                && AppHost.settled());
        View gifts = AppUtils.findPagerFragment(hub, pager, 3).getView();
        List<String> shown = subjects(gifts, R.id.pull_refresh_list);
        assertTrue(shown.contains("Tower Knights starter pack"));
        assertTrue(!shown.contains("Road Racer nitro box"));
    }

    private static List<String> subjects(View page, int listId) {
        ListView list = ((PullToRefreshListView) page.findViewById(listId)).h();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Promotion) out.add(((Promotion) item).subject);
            if (item instanceof Banner) out.add(((Banner) item).subject);
        }
        return out;
    }
}
