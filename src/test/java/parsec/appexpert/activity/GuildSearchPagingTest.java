package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.fragment.MenuGuildFragment;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuildSearchPagingTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    /**
     * The paged list's loading row: the empty result list asks for nothing before a keyword is typed, a search asks
     * for its page 0 once, and page 1 only once the list's end shows.
     */
    @Test
    public void aSearchShowsItsFirstPageAndAsksForTheNextAtTheListsEnd() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        AccountStorage.saveAccount(AppHost.newUser());
        for (int i = 1; i <= 12; i++) {
            ChatRoom room = new ChatRoom();
            room.name = "Dusk Watch " + i;
            ApiClient2.getInstance(RuntimeEnvironment.getApplication()).saveGroup(room);
        }
        AccountStorage.saveAccount(AppHost.newUser());
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        ListView pages = (ListView) menu.findViewById(android.R.id.list);
        pages.getAdapter().getView(pages.getHeaderViewsCount() + 1, null, pages).findViewById(R.id.root).performClick();
        AppHost.waitFor("the guild page", () -> MenuGuildFragment.instance != null && MenuGuildFragment.instance.getView() != null);

        MenuGuildFragment.instance.getView().findViewById(R.id.header_right).performClick();
        Intent searchIntent = Shadows.shadowOf(menu).getNextStartedActivityForResult().intent;
        GuildSearchActivity search = Robolectric.buildActivity(GuildSearchActivity.class, searchIntent).setup().visible().get();
        ListView found = (ListView) search.findViewById(android.R.id.list);
        AppHost.waitFor("the empty result list with its loading row", () -> found.getChildCount() == 1);
        ((EditText) search.findViewById(R.id.searchContent)).setText("Dusk");
        search.findViewById(R.id.header_right).performClick();

        AppHost.waitFor("the first page's rows", () -> search.data.size() == 10 && found.getChildCount() > 1);
        assertEquals(java.util.Arrays.asList("Dusk:0"), pagesAsked());
        assertTrue(found.getLastVisiblePosition() < 10);

        found.setSelection(9);
        AppHost.waitFor("the second page's rows", () -> search.data.size() == 12);
        assertEquals(java.util.Arrays.asList("Dusk:0", "Dusk:1"), pagesAsked());
    }

    private static List<String> pagesAsked() throws Exception {
        List<String> out = new ArrayList<String>();
        for (Map<String, String> call : AppHost.requests("group_search")) out.add(call.get("kw") + ":" + call.get("p"));
        return out;
    }
}
