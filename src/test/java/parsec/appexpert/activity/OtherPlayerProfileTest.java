package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtherPlayerProfileTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    /** The recommended players' row of this player, as the list shows it. */
    private static View playerRow(PlayerRecommendActivity players, Account player) {
        for (int i = 0; i < players.adapter.getCount(); i++) {
            View row = players.adapter.getView(i, null, players.list);
            TextView name = (TextView) row.findViewById(R.id.tvNickName);
            if (name != null && player.nickname.equals(name.getText().toString())) return row;
        }
        return null;
    }

    private static ProfileActivity openProfile(PlayerRecommendActivity players, Account player) throws Exception {
        playerRow(players, player).performClick();
        ProfileActivity profile = AppHost.startedActivity(ProfileActivity.class);
        AppHost.waitFor("the player's profile", () -> profile.profileInfo != null);
        return profile;
    }

    /** Whether the server lists this player among the signed-in user's friends. */
    private static boolean isMyFriend(Account player) throws Exception {
        ArrayList items = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).getFriends("0").items;
        for (Object item : items)
            if (player.accountId.equals(((UserProfile2) item).accountId)) return true;
        return false;
    }

    @Test
    public void recommendedPlayersProfileShowsThePlayerAndAddsAndDeletesTheFriend() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        Account player = AppHost.newUser();
        Account me = AppHost.newUser();
        AccountStorage.saveAccount(me);
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        ListView pages = (ListView) menu.findViewById(android.R.id.list);
        pages.getAdapter().getView(pages.getHeaderViewsCount() + 2, null, pages).findViewById(R.id.root).performClick();
        AppHost.waitFor("the friends page", () -> MenuFriendsFragment.instance != null && MenuFriendsFragment.instance.getView() != null);
        MenuFriendsFragment.instance.getView().findViewById(R.id.header_right).performClick();
        FindFriendActivity find = AppHost.startedActivity(FindFriendActivity.class);
        find.findViewById(R.id.tvPlayer).performClick();
        PlayerRecommendActivity players = AppHost.startedActivity(PlayerRecommendActivity.class);
        AppHost.waitFor("the player among the recommended players", () -> playerRow(players, player) != null);

        ProfileActivity profile = openProfile(players, player);
        assertEquals(player.nickname, ((TextView) profile.findViewById(R.id.header_center)).getText().toString());
        assertEquals(player.accountId, profile.idText.getText().toString());
        TextView add = (TextView) profile.findViewById(R.id.header_right);
        assertEquals(profile.getString(R.string.prof_addFriend), add.getText().toString());
        // The player has asked to be friends (on the player's device), so adding makes the two friends.
        AccountStorage.saveAccount(player);
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).sendFriendAction(me.accountId, "1");
        AccountStorage.saveAccount(me);
        add.performClick();
        AppHost.waitFor("the friendship on the server", () -> isMyFriend(player));

        ProfileActivity friend = openProfile(players, player);
        assertEquals(View.VISIBLE, friend.deleteFriendButton.getVisibility());
        friend.deleteFriendButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.waitFor("the profile to close after the delete", friend::isFinishing);
        assertTrue(!isMyFriend(player));
    }
}
