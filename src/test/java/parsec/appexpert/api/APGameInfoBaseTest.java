package parsec.appexpert.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import parsec.appexpert.AppHost;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class APGameInfoBaseTest {
    @Test
    public void aPartnerAsksAndTheAppAnswersWithItsGameInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> answers = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getStringExtra("AP_GAME_INFO"));
            }
        }, new IntentFilter("parsec.appexpert.api.APGameInfoReceiver.broadcast"));

        app.sendBroadcast(new Intent("parsec.appexpert.api.APGameInfoBase"));
        AppHost.waitFor("the app's answer with its game info", () -> !answers.isEmpty());

        assertEquals(1, answers.size());
        JSONObject info = new JSONObject(answers.get(0));
        assertEquals(1, info.getInt("version"));
        JSONObject stat = info.getJSONObject("player_stat");
        assertEquals("App Expert", stat.getString("app_name"));
        assertEquals("parsec.appexpert", stat.getString("app_pkg"));
        assertEquals("1.0", stat.getString("app_version"));
        assertEquals(1, stat.getInt("app_version_code"));
        assertEquals(-1, stat.getLong("score"));
    }
}
