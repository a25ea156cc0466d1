package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeiboFriendsActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    /** A user who signed in with Weibo through the app's client. */
    private static Account weiboUser() throws Exception {
        Account request = new Account();
        request.token = "wb-token-" + UUID.randomUUID();
        request.pType = "weibo";
        request.signature = "wb-" + UUID.randomUUID();
        request.province = "2592000";
        return ApiClient2.getInstance(RuntimeEnvironment.getApplication()).loginThirdParty(request);
    }

    /** Starts the app for the stored user: friends page, find friends, then the Weibo button. */
    private static FindFriendActivity openFindFriend() throws Exception {
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        ListView pages = (ListView) menu.findViewById(android.R.id.list);
        pages.getAdapter().getView(pages.getHeaderViewsCount() + 2, null, pages).findViewById(R.id.root).performClick();
        AppHost.waitFor("the friends page", () -> MenuFriendsFragment.instance != null
                && MenuFriendsFragment.instance.getActivity() == menu && MenuFriendsFragment.instance.getView() != null);
        MenuFriendsFragment.instance.getView().findViewById(R.id.header_right).performClick();
        return AppHost.startedActivity(FindFriendActivity.class);
    }

    /** Taps the Weibo button and waits for the list; returns the row of the one Weibo friend (after its header). */
    private static View onlyWeiboFriend(FindFriendActivity find, String header) throws Exception {
        find.findViewById(R.id.tvWeibo).performClick();
        WeiboFriendsActivity weibo = AppHost.startedActivity(WeiboFriendsActivity.class);
        ListView list = (ListView) weibo.findViewById(R.id.lvWeiboFriends);
        AppHost.waitFor("the Weibo friends", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(header, ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        return list.getAdapter().getView(1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tapAndWaitForToast(View button, String toast) throws Exception {
        button.performClick();
        AppHost.waitFor("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weiboUsersSeeEachOtherOneAddsAndInvites() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        Account other = weiboUser(), me = weiboUser();
        AccountStorage.saveAccount(me);
        FindFriendActivity find = openFindFriend();
        View row = onlyWeiboFriend(find, "Already playing");
        assertEquals(other.nickname, text(row, R.id.tvNickName));
        assertEquals("Add", text(row, R.id.tvTip));
        tapAndWaitForToast(row.findViewById(R.id.tvTip), "Friend request sent");

        row = onlyWeiboFriend(find, "Invite to play");
        assertEquals(other.nickname, text(row, R.id.tvNickName));
        assertEquals("Invite", text(row, R.id.tvTip));
        tapAndWaitForToast(row.findViewById(R.id.tvTip), "Invitation sent");
        assertEquals("Invited", text(onlyWeiboFriend(find, "Invite to play"), R.id.tvTip));

        // on the other user's device: the asking user is there to add, which makes them friends
        AccountStorage.saveAccount(other);
        row = onlyWeiboFriend(openFindFriend(), "Already playing");
        assertEquals(me.nickname, text(row, R.id.tvNickName));
        tapAndWaitForToast(row.findViewById(R.id.tvTip), "You are friends now");
    }
}
