package parsec.appexpert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.activity.SelectLoginActivity;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.xmpp.muc.XmppService;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuSettingFragmentTest {
    @Test
    public void logoutFromTheSettingsPageEndsTheSessionAndClearsTheAccount() throws Exception {
        Account account = AppHost.signIn();
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        // The chat service that the background service Mser binds at start (Robolectric creates no service itself).
        Robolectric.buildService(XmppService.class).create();
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        list.getAdapter().getView(list.getHeaderViewsCount() + 4, null, list).findViewById(R.id.root).performClick();
        AppHost.idle(500);

        menu.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.idle(1000);

        assertFalse(AccountStorage.isLoggedIn());
        assertTrue(menu.isFinishing());
        assertEquals(account.token, AppHost.lastCall("logout", null).get("token"));
        assertTrue(AppHost.startedActivity(SelectLoginActivity.class).showMain);
    }
}
