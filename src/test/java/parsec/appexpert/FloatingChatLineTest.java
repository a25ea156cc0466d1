package parsec.appexpert;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import parsec.appexpert.api2.AppConfig;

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
        View icon = AppHost.floatingIconOver("com.example.tower").f(0);

        // the panel's mode switch: the icon closes and the chat window opens and joins the game's room
        AppHost.tap(icon);
        ((RadioGroup) AppHost.windowWith(R.id.radioFloating).findViewById(R.id.radioFloating)).check(R.id.radioChat);
        AppHost.waitFor("the chat window in the game's room", () -> {
            AppHost.runStartedServices();
            FloatingViewNew floating = AppHost.service(FloatingViewNew.class);
            return floating.online && line(floating).equals(app.getString(R.string.noMSG));
        });
        FloatingViewNew floating = AppHost.service(FloatingViewNew.class);

        floating.f(0).findViewById(R.id.butn_text).performClick();
        View reply = AppHost.windowWith(R.id.input_content);
        ((TextView) reply.findViewById(R.id.input_content)).setText("Hold the east wall");
        reply.findViewById(R.id.butn_send).performClick();
        AppHost.waitFor("the sent message on the line", () -> {
            AppHost.runStartedServices();
            return line(floating).equals(me + "：Hold the east wall");
        });

        // another player in the room answers
        AppHost.rivalSays(AppHost.rivalInTheGameRoom(), 1, "The gate falls at dawn");
        AppHost.waitFor("the received message on the line", () -> line(floating).equals("Rival：The gate falls at dawn"));
    }


    @Test
    public void chatWindowTappedBeforeTheRoomIsJoinedOpensTheChatPanel() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.installPackage("com.example.tower");
        AppHost.signIn();
        AppHost.startBackgroundService();
        AppHost.tap(AppHost.floatingIconOver("com.example.tower").f(0));
        ((RadioGroup) AppHost.windowWith(R.id.radioFloating).findViewById(R.id.radioFloating)).check(R.id.radioChat);
        AppHost.waitFor("the chat window", () -> {
            AppHost.runStartedServices();
            View window = AppHost.service(FloatingViewNew.class).f(0);
            return window != null && window.findViewById(R.id.receive_text) != null;
        });
        assertNull(FloatingViewNew.chatEntry);

        AppHost.tap(AppHost.service(FloatingViewNew.class).f(0));
        AppHost.waitFor("the chat panel", () -> AppHost.windowWith(R.id.input_content) != null);
    }

    private static String line(FloatingViewNew floating) {
        View window = floating.f(0);
        TextView text = window == null ? null : (TextView) window.findViewById(R.id.receive_text);
        return text == null ? "" : text.getText().toString();
    }
}
