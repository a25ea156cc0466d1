package parsec.appexpert.fragment.jiajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.db.JiaJiaDao;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceJokeFragmentTest {
    /** Taps the row, waits for its clip to download and picks an entry of the menu that opens. */
    private static int pick(View row, int entry) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.layout_item).performClick();
        AppHost.waitFor("the clip downloaded and its menu open",
                () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup entries = (ViewGroup) menu.findViewById(R.id.layout_items);
        int count = entries.getChildCount();
        if (entry >= 0) entries.getChildAt(entry).findViewById(R.id.item).performClick();
        else menu.dismiss();
        return count;
    }

    private static VoiceJokeFragment open() throws Exception {
        AppHost.installWeChat();
        // The device's decoder: each clip plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return (VoiceJokeFragment) AppHost.openPage((JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch()), 1);
    }

    @Test
    public void listFillsFavouriteKeepsTheClipUnderRecentAndShareSendsItToWeChat() throws Exception {
        VoiceJokeFragment page = open();
        assertEquals("1", page.category.id);
        assertEquals(1, page.listView.getAdapter().getCount());
        assertEquals("901", ((MediaItem) page.listView.getAdapter().getItem(0)).id);
        View row = page.listAdapter.getView(0, null, page.listView);

        assertEquals(4, pick(row, 3));
        assertEquals("901", JiaJiaDao.getVoiceJokes(AppConfig.defaultNetworkName).get(0).id);
        int stated = AppHost.requests("jj_st").size();
        pick(row, 0);
        AppHost.waitFor("the clip's share counted at the stand-in", () -> AppHost.requests("jj_st").size() > stated);
        assertNotNull(AppHost.nextStarted(WXEntryActivity.class));
        List<Map<String, String>> stats = AppHost.requests("jj_st");
        assertEquals("jj_voice", stats.get(stats.size() - 1).get("jj_m"));
        assertEquals("901", stats.get(stats.size() - 1).get("jj_id"));

        // The local category lists what was kept; its menu has no favourite entry.
        ((View) page.itemViews.get(0)).performClick();
        assertEquals(1, page.listView.getAdapter().getCount());
        assertEquals(3, pick(page.listAdapter.getView(0, null, page.listView), -1));
    }

    /** A paged list whose owner asks no page of its own: the local category, with nothing kept, ends on its empty view. */
    @Test
    public void recentWithNothingKeptShowsItsEmptyView() throws Exception {
        VoiceJokeFragment page = open();
        ((View) page.itemViews.get(0)).performClick();
        AppHost.waitFor("the empty view in place of the list", () -> page.emptyView.isShown());
        assertEquals(0, page.listView.getAdapter().getCount());
    }

    @Test
    public void aClipPlaysAndAfterItsEndTheNextTapPlaysItAgain() throws Exception {
        VoiceJokeFragment page = open();
        AppHost.waitFor("the first clip's row on screen", () -> shownRow(page) != null);
        shownRow(page).findViewById(R.id.voice).performClick();
        AppHost.waitFor("the clip playing", () -> waving(page));
        assertTrue(waving(page));
        AppHost.waitFor("the clip's end", () -> !waving(page));
        assertTrue(!waving(page));

        shownRow(page).findViewById(R.id.voice).performClick();
        AppHost.waitFor("the clip playing again", () -> waving(page));
        assertTrue(waving(page));
    }

    /** The first clip's row as the list shows it: the player draws its state into the row on screen. */
    private static View shownRow(VoiceJokeFragment page) {
        return page.listView.getChildAt(page.listView.getHeaderViewsCount() - page.listView.getFirstVisiblePosition());
    }

    /** Whether the first clip's row on screen shows the playing wave. */
    private static boolean waving(VoiceJokeFragment page) {
        View row = shownRow(page);
        return row != null && ((ImageView) row.findViewById(R.id.voice_anim)).getDrawable() instanceof AnimationDrawable;
    }
}
