package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.utils.AccountStorage;

/** Find friend for a signed-in user: what the server answers to a player number, and a Weibo bind. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindFriendReplyTest {
    @After
    public void defaultFlavour() {
        System.clearProperty("stubs.weibo.user");
        AppConfig.featureUnlocked = true;
    }

    /** Starts the app for a new signed-in user and opens Find friend from the friends page. */
    private static FindFriendActivity openFindFriend() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.signIn();
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        ListView pages = (ListView) menu.findViewById(android.R.id.list);
        pages.getAdapter().getView(pages.getHeaderViewsCount() + 2, null, pages).findViewById(R.id.root).performClick();
        AppHost.waitFor("the friends page", () -> MenuFriendsFragment.instance != null && MenuFriendsFragment.instance.getActivity() == menu);
        MenuFriendsFragment.instance.getView().findViewById(R.id.header_right).performClick();
        // (the version guide the start opens may come first)
        return Robolectric.buildActivity(FindFriendActivity.class, AppHost.nextStarted(FindFriendActivity.class)).setup().visible().get();
    }

    @Test
    public void unknownNumberIsRefusedWithTheServersMessage() throws Exception {
        FindFriendActivity find = openFindFriend();
        ((EditText) find.findViewById(R.id.edtWanyouNo)).setText("424242");
        find.findViewById(R.id.btnfind).performClick();
        AppHost.waitFor("the refusal", () -> "No such user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
    }

    @Test
    public void weiboBindOpensTheWeiboFriends() throws Exception {
        FindFriendActivity find = openFindFriend();
        System.setProperty("stubs.weibo.user", "wb-" + UUID.randomUUID());
        find.findViewById(R.id.tvWeibo).performClick();
        AppHost.waitFor("the Weibo friends list", () -> AppHost.nextStarted(WeiboFriendsActivity.class) != null);
        assertEquals(1, AccountStorage.loadAccount().isBindWeibo);
        assertEquals("weibo", AppHost.lastCall("authorize", null).get("ptype"));
    }
}
