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

import java.util.HashSet;
import java.util.Set;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuGuildFragment;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MembersActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void friendInvitedIntoANewGuildIsListedAmongItsMembers() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        Account friend = AppHost.newUser();
        Account me = AppHost.newUser();
        AccountStorage.saveAccount(me);
        api.sendFriendAction(friend.accountId, "1");
        ChatRoom room = new ChatRoom();
        room.name = "Silver Hawks";
        room.avatar = "http://download.example/img/hawks.png";
        api.saveGroup(room);
        AccountStorage.saveAccount(friend);
        api.sendFriendAction(me.accountId, "1");
        AccountStorage.saveAccount(me);
        AppHost.serveXmppService();
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        AppHost.openPage(menu, 1);
        ListView guilds = (ListView) MenuGuildFragment.instance.getView().findViewById(android.R.id.list);

        // a guild with one member: the first tap offers to invite friends now
        guilds.getAdapter().getView(1, null, guilds).findViewById(R.id.outer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        GuildInviteActivity invite = AppHost.startedActivity(GuildInviteActivity.class);
        ListView candidates = (ListView) invite.findViewById(android.R.id.list);
        AppHost.waitFor("the friends to invite", () -> candidates.getAdapter().getItem(1) != null);
        View row = candidates.getAdapter().getView(1, null, candidates);
        assertEquals(friend.nickname, ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.layout_item).performClick();
        invite.findViewById(R.id.confirm).performClick();
        AppHost.waitFor("the invitation answered (the invite screen closes)", () -> invite.isFinishing());
        assertTrue(invite.isFinishing());

        // the next tap opens the chat, whose side panel lists the members
        guilds.getAdapter().getView(1, null, guilds).findViewById(R.id.outer).performClick();
        ChatActivity chat = AppHost.startedActivity(ChatActivity.class);
        AppHost.waitFor("the chat's guild panel", () -> GuildConfigFragment.instance != null && GuildConfigFragment.instance.getActivity() == chat);
        GuildConfigFragment.instance.getView().findViewById(R.id.ll_guild_member).performClick();
        MembersActivity members = AppHost.startedActivity(MembersActivity.class);
        AppHost.waitFor("the guild's members answered", () -> members.findViewById(R.id.com_refresh_header).getVisibility() == View.GONE);
        ListView listed = (ListView) members.findViewById(android.R.id.list);
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < listed.getAdapter().getCount(); i++) {
            TextView name = (TextView) listed.getAdapter().getView(i, null, listed).findViewById(R.id.name);
            if (name != null) names.add(name.getText().toString());
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList(me.nickname, friend.nickname)), names);
    }
}
