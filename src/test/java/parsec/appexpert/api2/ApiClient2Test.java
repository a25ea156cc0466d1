package parsec.appexpert.api2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import parsec.appexpert.activity.SelectLoginActivity;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    private ApiClient2 client;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.online();
        app = RuntimeEnvironment.getApplication();
        client = ApiClient2.getInstance(app);
    }

    private Account register(String email, String password) {
        Account request = new Account();
        request.email = email;
        request.password = password;
        return client.login(request, null);
    }

    @Test
    public void readsSeededGiftsAndRefusesAWrongPassword() {
        ArrayList gifts = client.getGiftList(0);
        assertFalse(gifts.isEmpty());

        String email = UUID.randomUUID() + "@mail.example";
        Account account = register(email, "secret");
        assertNotNull(account.token);
        Account refused = register(email, "wrong");
        assertEquals(-99, refused.flags);
        assertEquals("Wrong password", refused.city);
    }

    @Test
    public void postedTopicWithPhotoIsListedAndItsPhotoServed() throws Exception {
        AccountStorage.saveAccount(register(UUID.randomUUID() + "@mail.example", "pw"));
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5, 0, (byte) 0xff, 13, 10};
        Files.write(photo.toPath(), bytes);
        Reply topic = new Reply();
        topic.content = "Which hero first? " + UUID.randomUUID();
        topic.packageName = "com.example.tower";
        topic.photoPath = photo.getPath();
        client.submitQuestion(topic);

        ArrayList listed = client.getForumQuestions(1, "101", "com.example.tower", 0);
        Reply first = (Reply) listed.get(0);
        assertEquals(topic.content, first.content);
        try (InputStream in = new URL(first.pic).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
    }

    @Test
    public void invalidTokenBroadcastsAndSendsTheUserToLogin() {
        Account stale = register(UUID.randomUUID() + "@mail.example", "pw");
        stale.token = "expired";
        AccountStorage.saveAccount(stale);
        try {
            client.dailySign();
            fail("an invalid token is an error");
        } catch (ServiceException | org.json.JSONException expected) {
        }
        Intent broadcast = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("parsec.appexpert.action.TOKEN_INVALID", broadcast.getAction());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(AccountStorage.isLoggedIn());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(SelectLoginActivity.class.getName()));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
