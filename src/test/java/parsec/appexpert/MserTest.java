package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int count(String method, int from) throws Exception {
        List<Map<String, String>> calls = ApiServer.start();
        int n = 0;
        synchronized (calls) {
            for (Map<String, String> call : calls.subList(from, calls.size())) if (method.equals(call.get("m"))) n++;
        }
        return n;
    }

    private ShadowAlarmManager.ScheduledAlarm pollAlarm() {
        return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /**
     * The repeating alarm Mser set goes off: its broadcast reaches the checker, whose window requests reach
     * FloatingViewNew; returns once the icon shows (or is gone).
     */
    private void alarmGoesOff(boolean shows) throws Exception {
        pollAlarm().operation.send();
        AppHost.waitFor("the checker's run", () -> FloatingViewNew.isShowing == shows);
        AppHost.runStartedServices();
        FloatingViewNew floating = AppHost.service(FloatingViewNew.class);
        AppHost.waitFor(shows ? "the floating icon shown" : "the floating icon gone",
                () -> shows ? floating.f(0) != null && floating.f(0).isAttachedToWindow() : floating.f(0) == null);
    }

    @Test
    public void startsWithTheAppChecksInAndPollsSlowerWhileTheScreenIsOff() throws Exception {
        AppHost.online();
        int before = ApiServer.start().size();
        AppHost.startBackgroundService();
        assertEquals(1, count("checkin", before));
        assertEquals(2000, pollAlarm().getIntervalMs());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.waitFor("the screen-off polling", () -> pollAlarm().getIntervalMs() != 2000);
        assertEquals(60 * 1000, pollAlarm().getIntervalMs());
    }

    @Test
    public void checkerShowsTheIconWhileASwitchedOnGameIsInFrontAndHidesItOtherwise() throws Exception {
        AppHost.installPackage("com.example.tower");
        AppHost.online();
        AppHost.startBackgroundService();

        AppHost.bringToFront("com.example.tower");
        alarmGoesOff(true);
        FloatingViewNew floating = AppHost.service(FloatingViewNew.class);
        View window = floating.f(0);
        assertNotNull(window);
        assertTrue(window.isAttachedToWindow());
        assertNotNull(window.findViewById(R.id.floating));

        AppHost.bringToFront("com.example.other");
        alarmGoesOff(false);
        AppHost.waitFor("the icon's window taken off the screen", () -> !window.isAttachedToWindow());
        assertNull(floating.f(0));
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void aPushNoticeForTheGameInFrontMarksTheIconAsNew() throws Exception {
        AppHost.installPackage("com.example.tower");
        AppHost.online();
        AppHost.startBackgroundService();
        AppHost.bringToFront("com.example.tower");
        alarmGoesOff(true);
        ImageView icon = (ImageView) AppHost.service(FloatingViewNew.class).f(0).findViewById(R.id.floating);
        assertEquals(R.drawable.floating, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        push.putExtra("message_string", new JSONObject().put("msgtype", 1).put("pkg", "com.example.tower")
                .put("notifyID", "n1").put("title", "New gifts").toString());
        app.sendBroadcast(push);
        AppHost.waitFor("the notice's request to the floating window", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
        assertEquals(R.drawable.floating_new, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
