package parsec.appexpert.bpush;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import parsec.appexpert.AppHost;
import parsec.appexpert.WebActionView;

/** Pushes whose notification carries a link (gift type 8, page type 21): the tap opens the link in the app's browser. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkNotificationTapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service hands the message over, the notification shows, the user taps it; returns the page opened. */
    private String pushedAndTapped(JSONObject message) throws Exception {
        AppHost.online();
        Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        intent.putExtra("message_string", message.toString());
        app.sendBroadcast(intent);
        int id = message.getInt("msgtype");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor("the notification", () -> Shadows.shadowOf(nm).getNotification(id) != null);
        Notification notification = Shadows.shadowOf(nm).getNotification(id);
        WebActionView.instance = null;
        notification.contentIntent.send();
        AppHost.waitFor("the tap to reach the service", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
        AppHost.waitFor("the page", () -> WebActionView.instance != null
                && Shadows.shadowOf(WebActionView.instance.webView).getLastLoadedUrl() != null);
        return Shadows.shadowOf(WebActionView.instance.webView).getLastLoadedUrl();
    }

    @Test
    public void giftTapOpensTheGiftPage() throws Exception {
        Uri opened = Uri.parse(pushedAndTapped(new JSONObject().put("msgtype", 8).put("title", "A gift for you")
                .put("content", "Tower Knights starter pack").put("gift_id", "501")));
        assertEquals("api.example", opened.getHost());
        assertEquals("gift", opened.getQueryParameter("m"));
        assertEquals("501", opened.getQueryParameter("gift_id"));
    }

    @Test
    public void pageTapOpensThePushedUrl() throws Exception {
        String url = "http://www.gamehub.example/news.html?id=7";
        assertEquals(url, pushedAndTapped(new JSONObject().put("msgtype", 21).put("title", "Road Racer news")
                .put("content", "Night cup results").put("url", url)));
    }
}
