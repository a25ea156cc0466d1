package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.WebActionView$LoginInterface;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AccountStorage;

/** A game's guide page, opened from its home-screen shortcut, asks for a login: after it the page loads again with the token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalkPageLoginTest {
    @After
    public void reset() {
        System.clearProperty("stubs.qq.user");
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void loginFromThePageReloadsItWithTheToken() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        AppHost.installPackage("com.example.tower");
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        shortcut.putExtra("EXTRA_MSG_FROM_SHORTCUT", 1);
        shortcut.putExtra("EXTRA_MSG_PACKAGE", "com.example.tower");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().visible().get();
        AppHost.waitFor("the guide page", () -> AppHost.mainScreen(main) instanceof WalkActivity);
        android.webkit.WebView web = (android.webkit.WebView) AppHost.mainScreen(main).findViewById(R.id.webview);
        ShadowWebView page = Shadows.shadowOf(web);
        String first = page.getLastLoadedUrl();
        WebActionView$LoginInterface bridge = (WebActionView$LoginInterface) page.getJavascriptInterface("ilogin");

        // a page of another site, reached by a link, gets no login; back on the guide page it does
        page.getWebViewClient().onPageStarted(web, "http://elsewhere.example/page.html", null);
        bridge.login();
        assertNull(AppHost.nextStarted(SelectLoginActivity.class));
        page.getWebViewClient().onPageStarted(web, first, null);

        System.setProperty("stubs.qq.user", "qq-" + UUID.randomUUID());
        bridge.login();
        Robolectric.buildActivity(SelectLoginActivity.class, AppHost.nextStarted(SelectLoginActivity.class)).setup().get()
                .findViewById(R.id.btnQQ).performClick();
        AppHost.waitFor("the page loaded again", () -> !first.equals(page.getLastLoadedUrl()));
        assertEquals(AccountStorage.loadAccount().token, Uri.parse(page.getLastLoadedUrl()).getQueryParameter("token"));
        assertEquals(first, page.getLastLoadedUrl().substring(0, first.length()));
    }
}
