package parsec.appexpert;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.jivesoftware.smack.as;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;
import org.jivesoftware.smack.g_2;
import org.jivesoftware.smackx.muc.d;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.xmpp.muc.JsonExtension;

/** The floating window in chat mode: its last-message line follows the messages sent and received in the game's room. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingChatLineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void lastMessageLineShowsTheLatestSentAndReceivedMessage() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.installPackage("com.example.tower");
        String me = AppHost.signIn().nickname;
        AppHost.startBackgroundService();
        AppHost.bringToFront("com.example.tower");
        app.sendBroadcast(new Intent(app, CheckerServiceReceiver.class));
        AppHost.waitFor("the floating icon over the game", () -> {
            AppHost.runStartedServices();
            return AppHost.service(FloatingViewNew.class).f(0) != null;
        });

        // the panel's mode switch: the icon closes and the chat window opens and joins the game's room
        View icon = AppHost.service(FloatingViewNew.class).f(0);
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ((RadioGroup) overlayWith(R.id.radioFloating).findViewById(R.id.radioFloating)).check(R.id.radioChat);
        AppHost.waitFor("the chat window in the game's room", () -> {
            AppHost.runStartedServices();
            FloatingViewNew floating = AppHost.service(FloatingViewNew.class);
            return floating.online && line(floating).equals(app.getString(R.string.noMSG));
        });
        FloatingViewNew floating = AppHost.service(FloatingViewNew.class);

        floating.f(0).findViewById(R.id.butn_text).performClick();
        View reply = overlayWith(R.id.input_content);
        ((TextView) reply.findViewById(R.id.input_content)).setText("Hold the east wall");
        reply.findViewById(R.id.butn_send).performClick();
        AppHost.waitFor("the sent message on the line", () -> {
            AppHost.runStartedServices();
            return line(floating).equals(me + "：Hold the east wall");
        });

        // another player in the room answers
        as other = new as(new g_2("chat.example", 5222, "chat.example"));
        other.k();
        other.a("rival", "pw", "phone");
        d room = new d(other, "game101@conference.chat.example");
        room.a(a.a.a.k.a("Rival"), null, 5000);
        ChatMessage said = new ChatMessage();
        said.type = 1;
        said.category = 1;
        said.message = "The gate falls at dawn";
        said.sendName = "Rival";
        said.getMsgId();
        h message = new h("game101@conference.chat.example", k.groupchat);
        message.c(said.message);
        message.a(new JsonExtension(said.toJson()));
        room.a(message);
        AppHost.waitFor("the received message on the line", () -> line(floating).equals("Rival：The gate falls at dawn"));
    }

    private static String line(FloatingViewNew floating) {
        View window = floating.f(0);
        TextView text = window == null ? null : (TextView) window.findViewById(R.id.receive_text);
        return text == null ? "" : text.getText().toString();
    }

    /** The view shown over other apps that holds a view with this id. */
    private View overlayWith(int id) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (v.findViewById(id) != null) return v;
        throw new AssertionError("no window shows " + id);
    }
}
