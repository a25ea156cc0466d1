package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankActivityTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankPushOpensTheGamesPlayersByScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(app);
        // two players of Tower Knights (they follow the game); the one who joined later signs in daily
        Account first = AppHost.newUser(), later = AppHost.newUser();
        AccountStorage.saveAccount(first);
        api.likeApp("101");
        AccountStorage.saveAccount(later);
        api.likeApp("101");
        api.dailySign();

        Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        push.putExtra("message_string", new JSONObject().put("msgtype", 20).put("appid", "101")
                .put("title", "Tower Knights").put("content", "See who leads the board").toString());
        app.sendBroadcast(push);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor("the rank notification", () -> Shadows.shadowOf(notifications).getNotification(20) != null);
        Shadows.shadowOf(notifications).getNotification(20).contentIntent.send();
        AppHost.waitFor("the notification's service start", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        AppHost.runStartedServices();
        Intent[] opened = new Intent[1];
        AppHost.waitFor("the rank screen", () -> (opened[0] = AppHost.nextStarted(RankActivity.class)) != null);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, opened[0]).setup().visible().get();

        ListView list = (ListView) ((PullToRefreshListView) rank.findViewById(R.id.pull_refresh_list)).h();
        AppHost.waitFor("the players", () -> list.getAdapter().getCount() >= 2 && list.getAdapter().getItem(1) instanceof UserProfile2);
        View top = list.getAdapter().getView(0, null, list), next = list.getAdapter().getView(1, null, list);
        assertEquals(Arrays.asList(later.nickname, "10", first.nickname, "0"),
                Arrays.asList(text(top, R.id.name), text(top, R.id.tip1), text(next, R.id.name), text(next, R.id.tip1)));
        View mine = rank.findViewById(R.id.my_rank);
        assertEquals(Arrays.asList(later.nickname, "No. 1"), Arrays.asList(text(mine, R.id.name), text(mine, R.id.desc)));
    }
}
