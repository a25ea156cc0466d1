package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    private static Set<String> methodsAskedSince(int from) throws Exception {
        List<Map<String, String>> calls = ApiServer.start();
        Set<String> asked = new HashSet<String>();
        synchronized (calls) {
            for (Map<String, String> call : calls.subList(from, calls.size())) asked.add(call.get("m"));
        }
        return asked;
    }

    @Test
    public void chatContentFlavourShowsFivePagesAndMenuPicksOne() throws Exception {
        int before = ApiServer.start().size();
        Activity shown = AppHost.mainScreen(AppHost.launch());
        assertTrue(shown instanceof JiajiaMenuActivity);
        AppHost.waitFor("the start's requests", () -> methodsAskedSince(before).containsAll(java.util.Arrays.asList("home", "release_info", "app", "common_types", "remind")));
        assertTrue(methodsAskedSince(before).containsAll(java.util.Arrays.asList("home", "release_info", "app", "common_types", "remind")));
        JiajiaMenuActivity menu = (JiajiaMenuActivity) shown;
        assertEquals(5, menu.pager.getAdapter().getCount());
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list).findViewById(R.id.root).performClick();
        AppHost.waitFor("the picked page loaded", () -> ((BaseGameFragment) AppUtils.findPagerFragment(menu, menu.pager, 3)).loaded);
        assertEquals(3, menu.pager.getCurrentItem());
    }

    @Test
    public void backOpensTheMenuThenExitsOnTheSecondPress() throws Exception {
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.getMenu().g());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void gameHelperFlavourSignsInDailyAndShowsTheProfile() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        Account account = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).login(request, null);
        AccountStorage.saveAccount(account);
        int before = ApiServer.start().size();

        Activity shown = AppHost.mainScreen(AppHost.launch());
        assertTrue(shown instanceof MenuActivity);
        MenuActivity menu = (MenuActivity) shown;
        assertEquals(6, menu.pager.getAdapter().getCount());
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());
        AppHost.waitFor("the signed-in start's requests", () -> methodsAskedSince(before).containsAll(java.util.Arrays.asList("dailysign", "profile")));
        assertTrue(methodsAskedSince(before).containsAll(java.util.Arrays.asList("dailysign", "profile")));
        assertEquals(account.nickname, ((TextView) menu.findViewById(R.id.name)).getText().toString());
    }
}
