package parsec.appexpert.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import parsec.appexpert.AppConfig;
import parsec.appexpert.AppHost;
import parsec.appexpert.utils.DownloadTask;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification notification(int id) {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        AppHost.waitFor("the tap's intent at its service", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
    }

    @Test
    public void aPushedDownloadIsFetchedAndHandedToTheInstaller() throws Exception {
        AppHost.online();
        Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        push.putExtra("message_string", new JSONObject().put("msgtype", 5).put("title", "Road Racer 2 is out")
                .put("content", "Tap to download").put("url", "http://download.example/index.php?m=racer2&aksjdfhuwe=racer2.apk").toString());
        app.sendBroadcast(push);
        AppHost.waitFor("the push's notification", () -> notification(5) != null);

        tap(notification(5));
        AppHost.waitFor("the download handed to the installer", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(app).peekNextStartedActivity().getAction()));
        File apk = new File(AppConfig.ROOT_DIR, "racer2.apk");
        assertEquals("racer2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // the "download finished" notification installs the file again when tapped
        tap(notification(DownloadTask.nextNotificationId));
        AppHost.waitFor("the installer started again", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(app).peekNextStartedActivity().getAction()));
        Intent again = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(apk.getAbsolutePath(), again.getData().getPath());
    }
}
