package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuGuildFragment;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuildCardActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void memberQuitsFromTheCardOfTheGuildChat() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        AccountStorage.saveAccount(AppHost.newUser());
        ChatRoom room = new ChatRoom();
        room.name = "Iron Wolves";
        room.avatar = "http://download.example/img/wolves.png";
        ChatRoom guild = ChatRoom.fromJson(api.saveGroup(room));
        AccountStorage.saveAccount(AppHost.newUser());
        api.joinGroup(guild);
        AppHost.serveXmppService();
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        AppHost.openPage(menu, 1);
        ListView guilds = (ListView) MenuGuildFragment.instance.getView().findViewById(android.R.id.list);
        guilds.getAdapter().getView(1, null, guilds).findViewById(R.id.outer).performClick();
        ChatActivity chat = AppHost.startedActivity(ChatActivity.class);
        AppHost.waitFor("the chat's guild panel", () -> GuildConfigFragment.instance != null && GuildConfigFragment.instance.getActivity() == chat);

        GuildConfigFragment.instance.getView().findViewById(R.id.ll_guild_card).performClick();
        GuildCardActivity card = AppHost.startedActivity(GuildCardActivity.class);
        TextView quit = (TextView) card.findViewById(R.id.tvQuit);
        assertEquals(View.VISIBLE, quit.getVisibility());
        assertEquals(card.getString(R.string.guild_quit_quit), quit.getText().toString());
        quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.waitFor("the card closed after the quit", () -> card.isFinishing());
        assertTrue(card.isFinishing());

        int asked = AppHost.requests("group_my").size();
        ((PullToRefreshListView) MenuGuildFragment.instance.getView().findViewById(R.id.pull_refresh_list)).n();
        AppHost.waitFor("my guild list answered again", () -> AppHost.requests("group_my").size() > asked && AppHost.settled());
        assertEquals(0, guilds.getAdapter().getCount());
    }
}
