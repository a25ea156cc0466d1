package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;
import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectLoginActivityTest {
    @After
    public void signOutOfTheStandIns() {
        System.clearProperty("stubs.qq.user");
        System.clearProperty("stubs.weibo.user");
        System.clearProperty("stubs.tortavio.user");
        AppConfig.featureUnlocked = true;
    }

    /** Opens the chooser from the menu's login entry, taps the button and returns the stored account. */
    private static Account signInWith(Activity menu, int button) throws Exception {
        menu.findViewById(R.id.login).performClick();
        SelectLoginActivity select = AppHost.startedActivity(SelectLoginActivity.class);
        select.findViewById(button).performClick();
        AppHost.waitFor("the sign-in answered (the chooser closes)", () -> select.isFinishing());
        assertTrue(select.isFinishing());
        assertTrue(AccountStorage.isLoggedIn());
        Account account = AccountStorage.loadAccount();
        assertEquals(account.nickname, ((TextView) menu.findViewById(R.id.name)).getText().toString());
        return account;
    }

    @Test
    public void qqSignInStoresTheAccount() throws Exception {
        System.setProperty("stubs.qq.user", "qq-" + UUID.randomUUID());
        Account account = signInWith(AppHost.mainScreen(AppHost.launch()), R.id.btnQQ);
        assertEquals("qq", account.pType);
        assertEquals("qq", AppHost.lastCall("login_3rd", null).get("ptype"));
        assertNotNull(account.token);
    }

    @Test
    public void weiboSignInStoresTheAccountAndKeepsTheWeiboToken() throws Exception {
        System.setProperty("stubs.weibo.user", "wb-" + UUID.randomUUID());
        Account account = signInWith(AppHost.mainScreen(AppHost.launch()), R.id.btnWeibo);
        assertEquals("weibo", account.pType);
        assertEquals(1, account.isBindWeibo);
        assertEquals("weibo", AppHost.lastCall("login_3rd", null).get("ptype"));
    }

    @Test
    public void tortavioSignInSendsTheTortavioUserAndBindsTheAccount() throws Exception {
        AppConfig.featureUnlocked = false;
        String user = "tv-" + UUID.randomUUID();
        System.setProperty("stubs.tortavio.user", user);
        Account account = signInWith(AppHost.mainScreen(AppHost.launch()), R.id.btnTortaVio);
        assertEquals("tortavio", account.pType);
        assertEquals(1, account.isBindTortavio);
        Map<String, String> sent = AppHost.lastCall("login_3rd", null);
        assertTrue(new String(android.util.Base64.decode(sent.get("udetail"), 0)).contains(user));
        assertNotNull(sent.get("openid"));
    }
}
