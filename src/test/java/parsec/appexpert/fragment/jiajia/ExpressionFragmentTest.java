package parsec.appexpert.fragment.jiajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.db.JiaJiaDao;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpressionFragmentTest {
    private static String shown(ExpressionFragment page, int position) {
        return ((LabeledValue) page.gridView.getAdapter().getItem(position)).label;
    }

    @Test
    public void categoriesFillFromTheServerAndATappedExpressionGoesToWeChatAndToRecent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.installWeChat();
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        ExpressionFragment page = (ExpressionFragment) AppUtils.findPagerFragment(menu, (ViewPager) menu.findViewById(R.id.pager), 0);

        // The page opens on the first server category (after the local "recent" one); its rows are cached.
        assertEquals("1", page.currentCategory.id);
        assertEquals(2, page.gridView.getAdapter().getCount());
        assertEquals(2, JiaJiaDao.getWeixinExpressions("1").size());
        page.views.get(2).performClick();
        AppHost.waitFor("the category's expressions answered", () -> page.gridView.getAdapter().getCount() > 0 && AppHost.settled());
        assertEquals(1, page.gridView.getAdapter().getCount());
        assertEquals("803", shown(page, 0));

        AppHost.waitForNextTap();
        page.gridView.getAdapter().getView(0, null, page.gridView).performClick();
        AppHost.waitForPicture(((LabeledValue) page.gridView.getAdapter().getItem(0)).icon);
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        int stated = AppHost.requests("jj_st").size(), sent = AppHost.weChatRequests();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        AppHost.waitFor("the expression handed to WeChat and its share counted at the stand-in",
                () -> AppHost.weChatRequests() > sent && AppHost.requests("jj_st").size() > stated && AppHost.settled());
        Intent answer = AppHost.nextStarted(WXEntryActivity.class);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertEquals(app.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        assertEquals("parsec.appexpert.action.ACTION_SHARE_WX_SUCCEED",
                Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        List<Map<String, String>> stats = AppHost.requests("jj_st");
        assertEquals("jj_emoji", stats.get(stats.size() - 1).get("jj_m"));
        assertEquals("803", stats.get(stats.size() - 1).get("jj_id"));

        AppHost.waitForNextTap();
        page.views.get(0).performClick();
        assertEquals(1, page.gridView.getAdapter().getCount());
        assertEquals("803", shown(page, 0));
    }
}
