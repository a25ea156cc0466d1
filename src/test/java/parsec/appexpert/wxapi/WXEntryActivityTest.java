package parsec.appexpert.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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

import java.util.ArrayList;
import java.util.List;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.actionview.JiajiaView;
import parsec.appexpert.model.LabeledValue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WXEntryActivityTest {
    @Test
    public void weChatAskingForContentOpensThePickerAndThePickedExpressionAnswersIt() throws Exception {
        AppHost.online();
        AppHost.installWeChat();
        // WeChat asks the app for a message (GetMessageFromWX, command type 3).
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        ask.putExtra("_wxapi_command_type", 3);
        ask.putExtra("_wxapi_transaction", "ask-1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, ask).setup().visible().get();
        AppHost.waitFor("the picker with its expressions", () -> {
            Activity shown = entry.getLocalActivityManager().getCurrentActivity();
            View grid = shown == null ? null : shown.findViewById(R.id.pull_refresh_grid);
            return grid != null && ((PullToRefreshGridView) grid).h().getAdapter() != null
                    && ((PullToRefreshGridView) grid).h().getAdapter().getCount() > 0;
        });
        JiajiaView picker = (JiajiaView) entry.getLocalActivityManager().getCurrentActivity();
        GridView expressions = (GridView) ((PullToRefreshGridView) picker.findViewById(R.id.pull_refresh_grid)).h();
        assertEquals(2, expressions.getAdapter().getCount());

        expressions.getAdapter().getView(0, null, expressions).performClick();
        AppHost.waitForPicture(((LabeledValue) expressions.getAdapter().getItem(0)).icon);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        AppHost.waitFor("the picked expression sent back (the picker closes)", () -> picker.isFinishing());
        // WeChat took the answer to its request.
        List<String> weChat = new ArrayList<String>();
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("WXApi")) weChat.add(line.msg);
        assertTrue(weChat.contains("sendResp ask-1 accepted for " + picker.getString(R.string.WEIXIN_APP_ID)));
        assertTrue(picker.isFinishing());
    }
}
