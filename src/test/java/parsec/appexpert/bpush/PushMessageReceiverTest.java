package parsec.appexpert.bpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.WebActionView;
import parsec.appexpert.activity.MainActivity;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.xmpp.muc.NotifierProvider;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service hands a message to the app; returns once the app shows the notification with this id. */
    private void pushed(JSONObject message, int notification) throws Exception {
        Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        intent.putExtra("message_string", message.toString());
        app.sendBroadcast(intent);
        AppHost.waitFor("notification " + notification, () -> notification(notification) != null);
    }

    private Notification notification(int id) {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(Notification notification, int id) {
        View shown = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    /** The user taps the notification: its intent reaches NotifierService. */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        AppHost.waitFor("the tap's intent at NotifierService", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
    }

    @Test
    public void bindAnswerRegistersTheDeviceToken() throws Exception {
        AppHost.online();
        int before = ApiServer.start().size();
        AppHost.startBackgroundService();
        AppHost.waitFor("the device token at the stand-in", () -> AppHost.lastCall("device_token", "1") != null);
        List<Map<String, String>> calls = ApiServer.start();
        String token = null;
        synchronized (calls) {
            for (Map<String, String> call : calls.subList(before, calls.size()))
                if ("device_token".equals(call.get("m")) && "1".equals(call.get("act"))) token = call.get("device_token");
        }
        String channel = app.getSharedPreferences("com.baidu.android.pushservice", 0).getString("channel_id", null);
        assertEquals(channel, new JSONObject(token).getString("channel_id"));
    }

    @Test
    public void urlMessageNotifiesAndTheTapOpensThePage() throws Exception {
        AppHost.online();
        pushed(new JSONObject().put("msgtype", 2).put("title", "Tower Knights event").put("content", "Double gold today")
                .put("url", "http://www.gamehub.example/event.html"), 2);
        Notification notification = notification(2);
        assertEquals("Double gold today", text(notification, R.id.line2));
        tap(notification);
        AppHost.waitFor("the event page loading", () -> WebActionView.instance != null
                && Shadows.shadowOf(WebActionView.instance.webView).getLastLoadedUrl() != null);
        assertNotNull(WebActionView.instance);
        assertTrue(Shadows.shadowOf(WebActionView.instance.webView).getLastLoadedUrl().startsWith("http://www.gamehub.example/event.html"));
    }

    @Test
    public void chatCountsAreStoredAndNotifiedAndTheTapOpensTheApp() throws Exception {
        AppHost.online();
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        Account account = ApiClient2.getInstance(app).login(request, null);
        AccountStorage.saveAccount(account);

        pushed(new JSONObject().put("msgtype", 11).put("appid", "101").put("uid", account.accountId).put("uread", 3)
                .put("scroll", 1).put("title", "Tower Knights: %d new messages"), 100);
        AppInfo game = new AppInfo();
        game.appId = "101";
        assertEquals(3, NotifierProvider.getUnreadCountForApp(app, game));
        Notification notification = notification(100);
        assertEquals(app.getString(R.string.notifier_chat_title), text(notification, R.id.line1));
        assertEquals("Tower Knights: 3 new messages", text(notification, R.id.line2));

        tap(notification);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("EXTRA_UPDATE_ALL", -1));
    }
}
