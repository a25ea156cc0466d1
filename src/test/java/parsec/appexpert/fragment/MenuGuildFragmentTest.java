package parsec.appexpert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.GuildAddActivity;
import parsec.appexpert.activity.GuildAppsActivity;
import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuGuildFragmentTest {
    /**
     * The loading row's animation would otherwise run its frames at once, each moving the clock on, so that the
     * game search's refresh, due 100 ms after the tap, came before the row's own page request had answered.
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
    public void guildCreatedFromTheGuildPageIsListedAmongMyGuilds() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.tower";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        AccountStorage.saveAccount(AppHost.newUser());
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        AppHost.openPage(menu, 1);
        MenuGuildFragment guilds = MenuGuildFragment.instance;
        ShadowActivity shadowMenu = Shadows.shadowOf(menu);

        guilds.rootView.findViewById(R.id.outer).performClick();
        Intent addIntent = shadowMenu.getNextStartedActivityForResult().intent;
        GuildAddActivity add = Robolectric.buildActivity(GuildAddActivity.class, addIntent).setup().get();
        // the game: searched for in the game picker
        add.findViewById(R.id.ll_guild_game).performClick();
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        GuildAppsActivity apps = Robolectric.buildActivity(GuildAppsActivity.class, pick).setup().get();
        ((EditText) apps.findViewById(R.id.searchContent)).setText("Tower");
        apps.findViewById(R.id.header_right).performClick();
        ListView games = (ListView) apps.findViewById(android.R.id.list);
        AppHost.waitFor("the games found", () -> games.getAdapter().getItem(1) != null);
        games.getAdapter().getView(1, null, games).findViewById(R.id.layout_item).performClick();
        Shadows.shadowOf(add).receiveResult(pick, Shadows.shadowOf(apps).getResultCode(), Shadows.shadowOf(apps).getResultIntent());
        // the avatar: a camera photo, uploaded
        add.findViewById(R.id.ivAvatar).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_items)).getChildAt(0).findViewById(R.id.item).performClick();
        Intent camera = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        AppHost.waitFor("the avatar's upload answered", () -> AppHost.lastCall("trans", null) != null && AppHost.settled());
        ((EditText) add.findViewById(R.id.et_guild_name)).setText("Tower Watch");
        add.findViewById(R.id.save).performClick();
        AppHost.waitFor("the guild saved (its screen closes)", () -> add.isFinishing());
        assertTrue(add.isFinishing());
        shadowMenu.receiveResult(addIntent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        AppHost.waitFor("my guilds listed again", () -> guilds.items.size() > 1);

        ChatRoom listed = (ChatRoom) guilds.items.get(1);
        assertEquals("Tower Watch", listed.name);
        assertTrue(listed.avatar.startsWith(ApiServer.FILES));
        View row = guilds.adapter.getView(1, null, guilds.listView);
        assertEquals("Tower Watch", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Tower Knights", ((TextView) row.findViewById(R.id.tvGame)).getText().toString());
    }

    @Test
    public void gamePickerWithNoStoredGameShowsItsEmptyViewForASearchThatFindsNothing() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        AccountStorage.saveAccount(AppHost.newUser());
        MenuActivity menu = (MenuActivity) AppHost.mainScreen(AppHost.launch());
        AppHost.openPage(menu, 1);
        MenuGuildFragment.instance.rootView.findViewById(R.id.outer).performClick();
        Intent addIntent = Shadows.shadowOf(menu).getNextStartedActivityForResult().intent;
        GuildAddActivity add = Robolectric.buildActivity(GuildAddActivity.class, addIntent).setup().get();
        add.findViewById(R.id.ll_guild_game).performClick();
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        GuildAppsActivity apps = Robolectric.buildActivity(GuildAppsActivity.class, pick).setup().get();

        ((EditText) apps.findViewById(R.id.searchContent)).setText("Zzyzx");
        apps.findViewById(R.id.header_right).performClick();
        AppHost.waitFor("the search answered", () -> AppHost.lastCall("game_search", null) != null && AppHost.settled());
        ListView games = (ListView) apps.findViewById(android.R.id.list);
        assertEquals(0, games.getAdapter().getCount());
        assertNotNull(games.getEmptyView());
        assertEquals(View.VISIBLE, games.getEmptyView().getVisibility());
    }
}
