package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuGuildFragment;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuildCardMembersTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void guildCardListsTheMembersAndItsInviteButton() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        AccountStorage.saveAccount(AppHost.newUser());
        ChatRoom room = new ChatRoom();
        room.name = "Night Owls";
        ChatRoom guild = ChatRoom.fromJson(api.saveGroup(room));
        AccountStorage.saveAccount(AppHost.newUser());
        api.joinGroup(guild);
        AppHost.serveXmppService();
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        ListView pages = (ListView) menu.findViewById(android.R.id.list);
        pages.getAdapter().getView(pages.getHeaderViewsCount() + 1, null, pages).findViewById(R.id.root).performClick();
        ListView[] guilds = new ListView[1];
        AppHost.waitFor("the user's guild", () -> MenuGuildFragment.instance != null && MenuGuildFragment.instance.getView() != null
                && (guilds[0] = (ListView) MenuGuildFragment.instance.getView().findViewById(android.R.id.list)).getAdapter() != null
                && guilds[0].getAdapter().getCount() > 1);
        guilds[0].getAdapter().getView(1, null, guilds[0]).findViewById(R.id.outer).performClick();
        AppHost.startedActivity(ChatActivity.class);
        AppHost.waitFor("the guild's settings", () -> GuildConfigFragment.instance != null && GuildConfigFragment.instance.getView() != null);

        GuildConfigFragment.instance.getView().findViewById(R.id.ll_guild_card).performClick();
        GuildCardActivity card = AppHost.startedActivity(GuildCardActivity.class);
        assertEquals("Members (2)", ((TextView) card.findViewById(R.id.tv_guild_member_count)).getText().toString());
        ViewGroup members = (ViewGroup) card.findViewById(R.id.layout_members);
        assertEquals(View.VISIBLE, members.getVisibility());
        assertEquals(3, members.getChildCount());
        members.getChildAt(2).performClick();
        assertNotNull(AppHost.nextStarted(MembersActivity.class));
    }
}
