package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;
import java.util.Map;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CustomActionLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundServiceSyncsTheInstalledGamesAndTheCustomActions() throws Exception {
        AppHost.installPackage("com.example.tower");
        AppHost.online();
        int before = ApiServer.start().size();
        AppHost.startBackgroundService();

        List<Map<String, String>> calls = ApiServer.start();
        String sent = null;
        synchronized (calls) {
            for (Map<String, String> call : calls.subList(before, calls.size())) if ("app".equals(call.get("m"))) sent = call.get("pkg");
        }
        assertTrue(sent, sent.contains("\"pkg\":\"com.example.tower\""));
        AppInfo game = AppUtils.loadAppMeta(app, "com.example.tower");
        assertEquals("101", game.appId);
        assertEquals("Tower Knights", game.name);
        assertTrue(game.toggle);

        SharedPreferences cf = app.getSharedPreferences("appexpert.pkgpref.cf", 0);
        assertEquals(1, cf.getInt("CustomActionsVersion", -1));
        assertEquals(1, CustomActionLoader.actions.size());
        assertEquals("http://download.example/img/custom0.png", ((LaunchInfo) CustomActionLoader.actions.get(0)).icon);
        assertTrue(cf.getBoolean("CustomActionsResDownload", false));
        assertTrue(new File(AppConfig.ICON_DIR, "custom0.png").length() > 0);

        boolean attention = false;
        for (Intent sentIntent : Shadows.shadowOf(app).getBroadcastIntents())
            attention |= "parsec.appexpert.action.ATTENTION_APP".equals(sentIntent.getAction());
        assertTrue(attention);
    }
}
