package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.d.h;
import org.jivesoftware.smackx.muc.d;

import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingViewNewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A synced game is in front and the checker has run: the floating window shows. */
    private FloatingViewNew floatingOverTheGame() throws Exception {
        AppHost.installPackage("com.example.tower");
        AppHost.online();
        AppHost.startBackgroundService();
        AppHost.bringToFront("com.example.tower");
        return checkerRuns(true);
    }

    /**
     * Mser's alarm wakes the checker, which shows or hides the floating window for the app in front; returns once the
     * window shows (or is gone).
     */
    private FloatingViewNew checkerRuns(boolean shows) throws Exception {
        app.sendBroadcast(new Intent(app, CheckerServiceReceiver.class));
        AppHost.waitFor("the checker's run", () -> FloatingViewNew.isShowing == shows);
        AppHost.runStartedServices();
        FloatingViewNew floating = AppHost.service(FloatingViewNew.class);
        AppHost.waitFor(shows ? "the floating window shown" : "the floating window gone",
                () -> shows ? floating.f(0) != null && floating.f(0).isAttachedToWindow() : floating.f(0) == null);
        return floating;
    }

    @Test
    public void tapOnTheIconOpensTheGamePanel() throws Exception {
        FloatingViewNew floating = floatingOverTheGame();
        View window = floating.f(0);
        AppHost.tap(window);
        AppHost.waitFor("the game panel", () -> AppHost.windowWith(R.id.radioFloating) != null);
        assertNotNull(ActionView2.instance);
        assertNotNull(AppHost.windowWith(R.id.radioFloating));
        assertEquals("com.example.tower", ActionView2.instance.packageInfo.pkg);
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void chatModeShowsTheLastMessageOfTheGameRoomAndSendsATextToIt() throws Exception {
        FloatingViewNew floating = floatingOverTheGame();
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        AccountStorage.saveAccount(ApiClient2.getInstance(app).login(request, null));

        // another player in the game's room has said something
        d room = AppHost.rivalInTheGameRoom();
        final List<String> heard = new CopyOnWriteArrayList<String>();
        room.a(new org.jivesoftware.smack.n() {
            @Override
            public void processPacket(org.jivesoftware.smack.d.l packet) {
                heard.add(((h) packet).getBody());
            }
        });
        AppHost.rivalSays(room, 1, "The gate falls at dawn");

        // the panel's mode switch: the icon window closes, then opens again as the chat window and joins the room
        AppHost.tap(floating.f(0));
        AppHost.waitFor("the game panel", () -> AppHost.windowWith(R.id.radioFloating) != null);
        ((RadioGroup) AppHost.windowWith(R.id.radioFloating).findViewById(R.id.radioFloating)).check(R.id.radioChat);
        AppHost.runStartedServices();
        AppHost.waitFor("the panel's request to open the window again", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
        AppHost.waitFor("the chat window", () -> AppHost.windowWith(R.id.receive_text) != null);
        // the player leaves the game and comes back: the chat window shows the room's last message
        AppHost.bringToFront("com.example.other");
        checkerRuns(false);
        AppHost.bringToFront("com.example.tower");
        View window = checkerRuns(true).f(0);
        TextView last = (TextView) window.findViewById(R.id.receive_text);
        AppHost.waitFor("the room's last message in the chat window", () -> !app.getString(R.string.noMSG).equals(last.getText().toString()));
        assertEquals("Rival：The gate falls at dawn", ((TextView) window.findViewById(R.id.receive_text)).getText().toString());

        window.findViewById(R.id.butn_text).performClick();
        AppHost.waitFor("the reply window", () -> AppHost.windowWith(R.id.input_content) != null);
        View reply = AppHost.windowWith(R.id.input_content);
        ((TextView) reply.findViewById(R.id.input_content)).setText("Hold the east wall");
        reply.findViewById(R.id.butn_send).performClick();
        AppHost.waitFor("the reply's request to the chat window", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
        AppHost.waitFor("the reply heard in the room", () -> heard.contains("Hold the east wall"));
        assertTrue(heard.toString(), heard.contains("Hold the east wall"));
    }
}
