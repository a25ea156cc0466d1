package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameIntroActivityTest {
    @Test
    public void hubHeaderOpensTheIntroAndALikeMakesTheUserAFan() throws Exception {
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        Account me = api.login(request, null);
        AccountStorage.saveAccount(me);
        AppInfo racer = AppHost.game("Racer");
        GameGroupActivity hub = AppHost.hub(racer);

        hub.findViewById(R.id.header_center).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ((LinearLayout) options.findViewById(R.id.layout_items)).getChildAt(0).findViewById(R.id.item).performClick();
        AppHost.waitFor("the game's intro opened with its detail", () -> AppHost.startedLast(GameIntroActivity.class));
        GameIntroActivity intro = AppHost.startedActivity(GameIntroActivity.class);
        assertEquals("Race through the city at night.", ((TextView) intro.findViewById(R.id.intro)).getText().toString());
        int fans = ((LinearLayout) intro.findViewById(R.id.layout_members)).getChildCount();

        intro.findViewById(R.id.butn_like).performClick();
        AppHost.waitFor("the like (love_app) at the stand-in", () -> AppHost.lastCall("love_app", null) != null);
        AppDetail detail = AppDetail.parse(api.requestAppDetail(racer));
        assertEquals(fans + 1, detail.attenUsers.size());
        assertEquals(me.nickname, ((UserProfile2) detail.attenUsers.get(fans)).nickname);
    }
}
