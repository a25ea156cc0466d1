package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import parsec.appexpert.AppHost;

/** Analytics counts a screen's time on page, and the session, from its resume to its pause, for each kind of screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnalyticsPagesTest {
    /** The analytics agent's last line that matches, without the time that it measured. */
    private static String last(String regex) {
        String last = null;
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("MobclickAgent"))
            if (line.msg.matches(regex + "( after .*)?")) last = line.msg.replaceAll(" after .*", "");
        return last;
    }

    @Test
    public void aScreensPageStartsAtItsResumeAndEndsAtItsPause() throws Exception {
        AppHost.online();
        AppHost.serveXmppService();
        Intent gameChat = new Intent().putExtra("EXTRA_OBJECT", AppHost.game("Tower"));
        for (Class<? extends Activity> screen : List.of(FeedbackActivity.class, RankActivity.class, JiajiaMenuActivity.class,
                MenuActivity.class, ChatActivity.class)) {
            String page = "page (start|end) " + screen.getName();
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen, screen == ChatActivity.class ? gameChat : null).setup();
            assertEquals("page start " + screen.getName(), last(page));
            assertEquals("resume", last("resume.*|pause.*").split(" ")[0]);
            shown.pause();
            assertEquals("page end " + screen.getName(), last(page));
            assertEquals("pause", last("resume.*|pause.*").split(" ")[0]);
        }
    }
}
