package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import parsec.appexpert.AppHost;
import parsec.appexpert.FloatFeature;
import parsec.appexpert.R;
import parsec.appexpert.fragment.AppGuildFragment;
import parsec.appexpert.fragment.AwardFragment;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;

/** A game's hub (Tower Knights): its tabs load and its Chat tab goes on after a tapped notice. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameGroupActivityTest {
    @Test
    public void aTappedNoticeSwitchesToTheGiftsTabAndTheChatGoesOn() throws Exception {
        AppHost.signIn();
        GameGroupActivity hub = AppHost.hub(AppHost.game("Tower"));
        ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
        BaseGameFragment chat = (BaseGameFragment) AppUtils.findPagerFragment(hub, pager, 0);
        Object chatView = ReflectionHelpers.getField(chat, "chatView");
        AppHost.waitFor("the Chat tab in the game's room", () -> ReflectionHelpers.<Boolean>getField(chatView, "connected"));
        ListView rows = (ListView) chat.getView().findViewById(R.id.listview);

        org.jivesoftware.smackx.muc.d room = AppHost.rivalInTheGameRoom();
        AppHost.rivalSays(room, 8, "A gift for the knights");
        AppHost.waitFor("the gift notice shown", () -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.chat_content).performClick();
        AppHost.waitFor("the Gifts tab", () -> AppUtils.findPagerFragment(hub, pager, pager.getCurrentItem()) instanceof AwardFragment);
        assertFalse(hub.isFinishing());

        AppHost.rivalSays(room, 1, "Meet at the gate");
        AppHost.waitFor("the later room message shown", () -> rows.getAdapter().getCount() == 2);
        assertFalse(hub.isFinishing());
    }

    /** A game without chat: its hub opens on the Guilds tab, which loads as a picked tab does. */
    @Test
    public void theFirstTabLoadsWithoutAPageChange() throws Exception {
        AppHost.online();
        AppInfo game = AppHost.game("Tower");
        game.feature &= ~FloatFeature.F_MSG.bitMask;
        GameGroupActivity hub = AppHost.hub(game);
        ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
        AppHost.waitFor("the Guilds tab's first page asked", () -> AppUtils.findPagerFragment(hub, pager, 0) instanceof AppGuildFragment
                && AppHost.lastCall("group_ls", null) != null);
        assertEquals("0", AppHost.lastCall("group_ls", null).get("p"));
    }

    @Test
    public void aRecreatedHubsForumAndGiftsTabsStillAskForTheGame() throws Exception {
        AppHost.online();
        AppInfo game = AppHost.game("Tower");
        AppHost.serveXmppService();
        ActivityController<GameGroupActivity> hub = Robolectric.buildActivity(GameGroupActivity.class,
                new Intent().putExtra("EXTRA_APP", game)).setup().visible();
        int forums = AppHost.requests("forum").size(), gifts = AppHost.requests("gifts").size();
        // turned: Android makes the tabs again through their no-argument constructors
        hub.recreate();
        ViewPager pager = (ViewPager) hub.get().findViewById(R.id.pager);
        pager.setCurrentItem(2);
        pager.setCurrentItem(3);
        AppHost.waitFor("the Forum and Gifts tabs asked", () -> AppHost.requests("forum").size() > forums
                && AppHost.requests("gifts").size() > gifts);
        assertEquals(game.appId, AppHost.lastCall("forum", "0").get("appid"));
        assertEquals(game.appId, AppHost.lastCall("gifts", "0").get("appid"));
    }
}
