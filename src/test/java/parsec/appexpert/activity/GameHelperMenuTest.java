package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameHelperMenuTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void signedOutMenuOffersTheLoginLinkAndPickingAPageClosesIt() throws Exception {
        AppConfig.featureUnlocked = false;
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        menu.a.a.showMenu();
        TextView login = (TextView) menu.findViewById(R.id.login);
        AppHost.waitFor("the open menu", login::isShown);
        assertEquals(menu.getString(R.string.Logintitle), login.getText().toString());
        assertTrue(login.getWidth() > 0);

        ListView pages = (ListView) menu.findViewById(android.R.id.list);
        pages.getAdapter().getView(pages.getHeaderViewsCount() + 2, null, pages).findViewById(R.id.root).performClick();
        AppHost.waitFor("the menu to close on the friends page", () -> !menu.a.a.g() && !login.isShown());
        assertEquals(2, menu.pager.getCurrentItem());
    }
}
