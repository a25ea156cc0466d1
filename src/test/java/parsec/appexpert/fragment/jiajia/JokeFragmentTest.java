package parsec.appexpert.fragment.jiajia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.db.JiaJiaDao;
import parsec.appexpert.model.Section;
import parsec.appexpert.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JokeFragmentTest {
    @Test
    public void jokesFillPerCategoryAndATappedJokeIsSharedAsWeChatText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.installWeChat();
        JokeFragment page = (JokeFragment) AppHost.openPage((JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch()), 3);
        assertEquals("1", page.selectedItem.id);
        assertEquals(2, page.listView.getAdapter().getCount());
        assertEquals(2, JiaJiaDao.getJokes("1").size());

        ((View) page.itemViews.get(1)).performClick();
        AppHost.waitFor("the category's jokes answered", () -> page.listView.getAdapter().getItem(0) != null && AppHost.settled());
        assertEquals(1, page.listView.getAdapter().getCount());
        Section joke = (Section) page.listView.getAdapter().getItem(0);
        assertEquals("703", joke.id);

        AppHost.waitForNextTap();
        int stated = AppHost.requests("jj_st").size(), sent = AppHost.weChatRequests();
        page.listView.getAdapter().getView(0, null, page.listView).performClick();
        Dialog targets = ShadowDialog.getLatestDialog();
        ((ViewGroup) targets.findViewById(R.id.layout_items)).getChildAt(0).findViewById(R.id.item).performClick();
        AppHost.waitFor("the joke handed to WeChat and its share counted at the stand-in",
                () -> AppHost.weChatRequests() > sent && AppHost.requests("jj_st").size() > stated);
        Intent answer = AppHost.nextStarted(WXEntryActivity.class);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(app.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stats = AppHost.requests("jj_st");
        assertEquals("jj_duan", stats.get(stats.size() - 1).get("jj_m"));
        assertEquals("703", stats.get(stats.size() - 1).get("jj_id"));
    }
}
