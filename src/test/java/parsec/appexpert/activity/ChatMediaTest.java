package parsec.appexpert.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.jivesoftware.smack.c.i;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smackx.muc.d;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.xmpp.muc.JsonExtension;
import standin.ApiServer;

/** Pictures (gallery) and voice messages (speak button) in a friend chat and a guild chat, heard by the other user's
 * session on the chat hub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatMediaTest {
    private final List<h> heard = new CopyOnWriteArrayList<h>();

    @After
    public void defaultFlavour() {
        ShadowAudioRecord.clearSource();
        AppConfig.featureUnlocked = true;
    }

    /** The game-helper flavour, and the phone's microphone: a steady hum in real time (8 kHz 16-bit mono: 16 bytes a
     * millisecond). */
    @Before
    public void gameHelperWithMicrophone() {
        AppConfig.featureUnlocked = false;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audio, offset, offset + size, (byte) 9);
                return size;
            }
        });
    }

    /** The row of the list that shows this name in its view with this id, once the page has loaded it. */
    private static View row(ListView list, int id, String name) throws Exception {
        View[] found = new View[1];
        AppHost.waitFor(name + " listed", () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                found[0] = list.getAdapter().getView(i, null, list);
                TextView text = (TextView) found[0].findViewById(id);
                if (text != null && name.equals(text.getText().toString())) return true;
            }
            return false;
        });
        return found[0];
    }

    /** Shows the screen of this type the app started last (passing over a guide the start may have opened). */
    private static <T extends Activity> T shown(Class<T> type) {
        return Robolectric.buildActivity(type, AppHost.nextStarted(type)).setup().visible().get();
    }

    /** Whether the other side has heard a message of this type whose body is a file the server keeps. */
    private boolean heardFile(int type) throws Exception {
        for (h m : heard) {
            JsonExtension json = (JsonExtension) m.c("json", "wanyou.lehe.com");
            if (json != null && ChatMessage.fromJson(new JSONObject(json.getBody())).type == type
                    && m.getBody().startsWith(ApiServer.FILES)) return true;
        }
        return false;
    }

    /** Once the chat is online, opens the gallery from its rich panel: the picker screen that waits for the pick. */
    private static TransparentActivity openGallery(ChatActivity chat) throws Exception {
        // the status bar is hidden again once the chat is online (its icon then answers taps)
        View status = chat.findViewById(R.id.layout_xmpp);
        AppHost.waitFor("the chat online", () -> status.getVisibility() == View.GONE
                && chat.findViewById(R.id.xmpp_iv_status).hasOnClickListeners());

        chat.findViewById(R.id.sendRich).performClick();
        GridView rich = (GridView) chat.findViewById(R.id.rich);
        AppHost.waitFor("the rich panel", () -> rich.getAdapter() != null);
        rich.getAdapter().getView(1, null, rich).performClick();
        return shown(TransparentActivity.class);
    }

    /** Picks a picture from the gallery, then holds the speak button for two seconds; both reach the other side. */
    private void sendPictureAndVoice(ChatActivity chat) throws Exception {
        TransparentActivity picker = openGallery(chat);
        Intent gallery = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/raid.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitFor("the picture heard", () -> heardFile(2));

        chat.findViewById(R.id.sendVoice).performClick();
        View speak = chat.findViewById(R.id.butn_speak);
        TextView duration = (TextView) chat.findViewById(R.id.duration);
        long t = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the shown time (audio_format, "%ds") has reached two seconds
        AppHost.waitFor("two seconds recorded", () -> duration.getText().toString().matches("([2-9]|[1-6]\\d)s"));
        speak.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.waitFor("the voice message heard", () -> heardFile(4));
    }

    @Test
    public void pictureAndVoiceReachTheFriend() throws Exception {
        AppHost.online();
        Account friend = AppHost.newUser();
        Account me = AppHost.newUser();
        AppHost.befriend(me, friend);
        AppHost.chatSession(friend, heard);

        row(AppHost.openChatPage(2), R.id.tvNickName, friend.nickname).performClick();
        sendPictureAndVoice(shown(ChatActivity.class));
    }

    /** A gallery app's item with no file behind it: its provider gives a null DATA column. */
    public static class NoFileProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(columns);
            row.addRow(new Object[columns.length]);
            return row;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aPickedItemWithNoFileBehindItIsReportedAsAnUnknownType() throws Exception {
        AppHost.online();
        Account friend = AppHost.newUser();
        AppHost.befriend(AppHost.newUser(), friend);
        row(AppHost.openChatPage(2), R.id.tvNickName, friend.nickname).performClick();
        TransparentActivity picker = openGallery(shown(ChatActivity.class));
        Intent gallery = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        Robolectric.setupContentProvider(NoFileProvider.class, "photos.example");
        Shadows.shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/item/1")));
        AppHost.waitFor("the unknown-type tip asked", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "parsec.appexpert.action.MSR".equals(sent.getAction()) && sent.getIntExtra("MSG", 0) == 15));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pictureAndVoiceReachTheGuildRoom() throws Exception {
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        Account other = AppHost.newUser();
        AccountStorage.saveAccount(other);
        ChatRoom room = new ChatRoom();
        room.name = "Night Raid";
        ChatRoom guild = ChatRoom.fromJson(api.saveGroup(room));
        AccountStorage.saveAccount(AppHost.newUser());
        api.joinGroup(guild);
        new d(AppHost.chatSession(other, heard), guild.xmppChatroom).a(a.a.a.k.a(other.nickname), null, 5000);

        row(AppHost.openChatPage(1), R.id.name, guild.name).findViewById(R.id.outer).performClick();
        sendPictureAndVoice(shown(ChatActivity.class));
    }
}
