package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import parsec.appexpert.AppHost;
import parsec.appexpert.api2.AppConfig;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void chatContentFlavourShowsFivePagesAndMenuPicksOne() throws Exception {
        Activity shown = AppHost.mainScreen(AppHost.launch());
        assertTrue(shown instanceof JiajiaMenuActivity);
        JiajiaMenuActivity menu = (JiajiaMenuActivity) shown;
        assertEquals(5, menu.pager.getAdapter().getCount());
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list).findViewById(parsec.appexpert.R.id.root).performClick();
        AppHost.idle(500);
        assertEquals(3, menu.pager.getCurrentItem());
    }

    @Test
    public void gameHelperFlavourShowsSixPages() throws Exception {
        AppConfig.featureUnlocked = false;
        Activity shown = AppHost.mainScreen(AppHost.launch());
        assertTrue(shown instanceof MenuActivity);
        MenuActivity menu = (MenuActivity) shown;
        assertEquals(6, menu.pager.getAdapter().getCount());
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
