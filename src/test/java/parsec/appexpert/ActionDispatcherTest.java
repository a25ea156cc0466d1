package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static parsec.appexpert.AppHost.button;
import static parsec.appexpert.AppHost.find;
import static parsec.appexpert.AppHost.tap;
import static parsec.appexpert.AppHost.windowWith;
import static parsec.appexpert.AppHost.windows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.UUID;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionDispatcherTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void floatingPanelOpensTheWalkthroughPageAndTheDailySign() throws Exception {
        AppConfig.featureUnlocked = false;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.example.racer";
        racer.versionName = "2.0";
        racer.applicationInfo = new ApplicationInfo();
        racer.applicationInfo.packageName = racer.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(racer);
        AppHost.online();
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        AccountStorage.saveAccount(ApiClient2.getInstance(app).login(request, null));
        AppHost.launch();
        AppHost.waitFor("the start's game data (app) applied", () -> AppUtils.loadAppMeta(app, racer.packageName) != null);
        assertNotNull(AppUtils.loadAppMeta(app, racer.packageName));

        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(racer.packageName, racer.packageName + ".Main");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        Shadows.shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(app, CheckerServiceReceiver.class));
        AppHost.waitFor("the checker's request to the floating window", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewNew.class.getName(), start.getComponent().getClassName());
        AppHost.serveXmppService();
        FloatingViewNew floating = Robolectric.buildService(FloatingViewNew.class, start).create().startCommand(0, 1).get();
        AppHost.waitFor("the floating icon", () -> floating.f(0) != null);

        tap(floating.f(0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        button(FloatFeature.F_WALKTHROUGH).performClick();
        AppHost.waitFor("the walkthrough page loading", () -> !find(windows(), WebView.class).isEmpty()
                && Shadows.shadowOf(find(windows(), WebView.class).get(0)).getLastLoadedUrl() != null);
        WebView page = find(windows(), WebView.class).get(0);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("m=strategy") && url.contains("appid=102"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>strategy</h1>"));
        }

        windowWith(R.id.webview).findViewById(R.id.header_left).performClick();
        button(FloatFeature.F_DAILYSIGN).performClick();
        AppHost.waitFor("the daily sign-in's tip", () -> windowWith(R.id.tipTitle) != null);
        TextView tip = (TextView) windowWith(R.id.tipTitle).findViewById(R.id.tipTitle);
        assertEquals("Signed in today: keep the streak going!", tip.getText().toString());
    }
}
