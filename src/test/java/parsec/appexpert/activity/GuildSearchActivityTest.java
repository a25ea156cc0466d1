package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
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
public class GuildSearchActivityTest {
    /**
     * The loading row's animation would otherwise run its frames at once, each moving the clock on, so that the
     * search's refresh, due 100 ms after the tap, came before the row's own page request had answered.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void joiningAFoundGuildOpensItsChatAndListsIt() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        AccountStorage.saveAccount(AppHost.newUser());
        ChatRoom room = new ChatRoom();
        room.name = "Dawn Riders";
        room.avatar = "http://download.example/img/dawn.png";
        String guildId = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).saveGroup(room).getString("id");
        AccountStorage.saveAccount(AppHost.newUser());
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        AppHost.openPage(menu, 1);

        MenuGuildFragment.instance.getView().findViewById(R.id.header_right).performClick();
        Intent searchIntent = Shadows.shadowOf(menu).getNextStartedActivityForResult().intent;
        GuildSearchActivity search = Robolectric.buildActivity(GuildSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.searchContent)).setText("Dawn");
        search.findViewById(R.id.header_right).performClick();
        AppHost.waitFor("the guilds found", () -> !search.data.isEmpty());
        ListView found = (ListView) search.findViewById(android.R.id.list);
        found.getAdapter().getView(0, null, found).findViewById(R.id.outer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.waitFor("the joined guild's chat started", () -> AppHost.startedLast(ChatActivity.class));

        Intent chat = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(guildId, ((ChatRoom) chat.getSerializableExtra("EXTRA_OBJECT")).id);
        Shadows.shadowOf(menu).receiveResult(searchIntent, Shadows.shadowOf(search).getResultCode(), null);
        ListView mine = (ListView) MenuGuildFragment.instance.getView().findViewById(android.R.id.list);
        AppHost.waitFor("my guilds listed again", () -> mine.getAdapter().getCount() > 1);
        assertEquals("Dawn Riders", ((TextView) mine.getAdapter().getView(1, null, mine).findViewById(R.id.name)).getText().toString());
    }
}
