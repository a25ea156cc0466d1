package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindFriendActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    /** Starts the app for the signed-in user and shows the friends page. */
    private static ListView openFriendsPage() throws Exception {
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        AppHost.openPage(menu, 2);
        return (ListView) MenuFriendsFragment.instance.getView().findViewById(android.R.id.list);
    }

    @Test
    public void requestByNumberAcceptedByTheOtherUserListsTheFriend() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        Account friend = AppHost.newUser();
        Account me = AppHost.newUser();
        AccountStorage.saveAccount(me);
        openFriendsPage();
        MenuFriendsFragment.instance.getView().findViewById(R.id.header_right).performClick();
        FindFriendActivity find = AppHost.startedActivity(FindFriendActivity.class);
        ((EditText) find.findViewById(R.id.edtWanyouNo)).setText(friend.accountId);
        int toasts = ShadowToast.shownToastCount();
        find.findViewById(R.id.btnfind).performClick();
        AppHost.waitFor("the friend request's answer shown", () -> ShadowToast.shownToastCount() > toasts);

        // on the other user's device: the request row of the friends page, then accept
        AccountStorage.saveAccount(friend);
        ListView friends = openFriendsPage();
        friends.getAdapter().getView(2, null, friends).performClick();
        RequestFriendsActivity requests = AppHost.startedActivity(RequestFriendsActivity.class);
        ListView asking = (ListView) requests.findViewById(R.id.requFriends);
        AppHost.waitFor("the friend requests listed", () -> asking.getAdapter() != null);
        assertEquals(1, asking.getAdapter().getCount());
        View row = asking.getAdapter().getView(0, null, asking);
        assertEquals(me.nickname, ((TextView) row.findViewById(R.id.tvNickName)).getText().toString());
        int shown = ShadowToast.shownToastCount();
        row.findViewById(R.id.tvTip).performClick();
        AppHost.waitFor("the acceptance's answer shown", () -> ShadowToast.shownToastCount() > shown);

        AccountStorage.saveAccount(me);
        friends = openFriendsPage();
        View last = friends.getAdapter().getView(friends.getAdapter().getCount() - 1, null, friends);
        assertEquals(friend.nickname, ((TextView) last.findViewById(R.id.tvNickName)).getText().toString());
    }
}
