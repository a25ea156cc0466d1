package parsec.appexpert.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TortavioBoardActivityTest {
    @After
    public void defaultFlavour() {
        System.clearProperty("stubs.tortavio.user");
        AppConfig.featureUnlocked = true;
    }

    /** Starts the app signed out and signs in with Tortavio from the menu's login entry. */
    private static Account signInWithTortavio() throws Exception {
        AccountStorage.saveAccount(null);
        System.setProperty("stubs.tortavio.user", "tv-" + UUID.randomUUID());
        AppHost.mainScreen(AppHost.launch()).findViewById(R.id.login).performClick();
        AppHost.startedActivity(SelectLoginActivity.class).findViewById(R.id.btnTortaVio).performClick();
        AppHost.waitFor("the Tortavio sign-in", AccountStorage::isLoggedIn);
        return AccountStorage.loadAccount();
    }

    /** The floating panel's board button of a game: the board activity with the game (ActionDispatcher). */
    private static TortavioBoardActivity openBoard() throws Exception {
        AppInfo game = new AppInfo();
        game.appId = "101";
        game.pkg = "com.example.tower";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TortavioBoardActivity.class).putExtra("EXTRA_APP", game);
        TortavioBoardActivity board = Robolectric.buildActivity(TortavioBoardActivity.class, intent).setup().visible().get();
        AppHost.waitFor("the fans board", () -> board.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        return board;
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) ((PullToRefreshListView) screen.findViewById(id)).h();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof UserProfile) names.add(((UserProfile) list.getAdapter().getItem(i)).nickname);
        return names;
    }

    /** The own row's avatar opens the user's fans and follows. */
    private static TortavioMembersActivity openMembers(TortavioBoardActivity board) {
        board.findViewById(R.id.avatar_me).performClick();
        Intent started = AppHost.nextStarted(TortavioMembersActivity.class);
        return Robolectric.buildActivity(TortavioMembersActivity.class, started).setup().visible().get();
    }

    @Test
    public void userOnTheBoardIsFollowedAndListedUnderFollowsAndFans() throws Exception {
        AppConfig.featureUnlocked = false;
        Account star = signInWithTortavio();
        openBoard().findViewById(R.id.butn_beg_fans).performClick();
        AppHost.waitFor("the board joined", () -> AppHost.lastCall("tortavio_morror_top", null) != null);

        Account fan = signInWithTortavio();
        TortavioBoardActivity board = openBoard();
        ListView rows = list(board, R.id.pull_refresh_list);
        int at = names(rows).indexOf(star.nickname);
        rows.getAdapter().getView(at, null, rows).findViewById(R.id.butn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.waitFor("the follow", () -> "Followed".equals(ShadowToast.getTextOfLatestToast()));
        // the next load of the board tells the server whom the user followed
        ((PullToRefreshListView) board.findViewById(R.id.pull_refresh_list)).n();
        AppHost.waitFor("the follow sent", () -> star.accountId.equals(AppHost.lastCall("tortavio_morror", null).get("fids")));
        ListView follows = list(openMembers(board), R.id.pull_refresh_list_follow);
        AppHost.waitFor("the follows", () -> names(follows).contains(star.nickname));

        AccountStorage.saveAccount(star);
        AppHost.launch();
        ListView fans = list(openMembers(openBoard()), R.id.pull_refresh_list_fans);
        AppHost.waitFor("the fans", () -> names(fans).contains(fan.nickname));
    }
}
