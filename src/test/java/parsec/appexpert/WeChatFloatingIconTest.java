package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import parsec.appexpert.actionview.JiajiaView;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeChatFloatingIconTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void iconOverWeChatOpensThePickerAndAPickedExpressionIsSentToWeChat() throws Exception {
        AppHost.installWeChat();
        AppHost.online();
        AppHost.startBackgroundService();
        AppHost.waitFor("WeChat's meta from the catalogue", () -> parsec.appexpert.utils.AppUtils.loadAppMeta(app, "com.tencent.mm") != null);

        View icon = AppHost.floatingIconOver("com.tencent.mm").f(0);
        assertEquals(R.drawable.floating_jiajia,
                Shadows.shadowOf(((ImageView) icon.findViewById(R.id.floating)).getDrawable()).getCreatedFromResId());

        AppHost.tap(icon);
        Intent opened = AppHost.nextStarted(JiajiaView.class);
        assertNotNull(opened);
        JiajiaView picker = Robolectric.buildActivity(JiajiaView.class, opened).setup().visible().get();
        GridView expressions = (GridView) ((PullToRefreshGridView) picker.findViewById(R.id.pull_refresh_grid)).h();
        AppHost.waitFor("the picker's expressions", () -> expressions.getAdapter() != null && expressions.getAdapter().getCount() == 2);

        expressions.getAdapter().getView(0, null, expressions).performClick();
        String picture = ((LabeledValue) expressions.getAdapter().getItem(0)).icon;
        AppHost.waitFor("the expression's picture", () -> com.a.a.b.a.a_2.a(picture, GlobalApplication.diskCache) != null
                && Shadows.shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        AppHost.waitFor("WeChat's answer to the send", () -> AppHost.nextStarted(WXEntryActivity.class) != null);
        boolean sent = false;
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("WXApi")) sent |= line.msg.startsWith("sendReq ");
        assertTrue(sent);
    }
}
