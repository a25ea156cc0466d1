package parsec.appexpert.fragment.jiajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ColorfulFragmentTest {
    @Test
    public void typedTextOnAPickedEffectBecomesAPngSharedToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.installWeChat();
        ColorfulFragment page = (ColorfulFragment) AppHost.openPage((JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch()), 2);

        page.effectButton.performClick();
        AppHost.waitFor("the effects dialog with its rows laid out", () -> ShadowDialog.getLatestDialog() != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).getChildCount() > 1);
        Dialog effects = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) effects.findViewById(android.R.id.list);
        // Two section titles, the first section's card grid and the second section's one effect: each once.
        assertEquals(4, rows.getAdapter().getCount());
        rows.getChildAt(1 - rows.getFirstVisiblePosition()).findViewById(R.id.grid0).performClick();
        effects.dismiss();
        AppHost.waitFor("the picked effect on the button", () -> "Sunset card".equals(page.effectButton.getText().toString()));
        assertEquals("Sunset card", page.effectButton.getText().toString());

        page.inputEdit.setText("Hello there");
        assertEquals("11/49", page.counterView.getText().toString());
        int sent = AppHost.weChatRequests();
        page.rootView.findViewById(R.id.butn_send).performClick();
        AppHost.waitFor("the drawn picture handed to WeChat and shown", () -> AppHost.weChatRequests() > sent && AppHost.settled());
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "appexpert/jiajia/image").listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pictures.length);
        assertEquals(480, BitmapFactory.decodeFile(pictures[0].getPath()).getWidth());
        Drawable drawn = page.imageView.getDrawable();
        assertEquals(480, drawn.getIntrinsicWidth());

        Intent answer = AppHost.nextStarted(WXEntryActivity.class);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        AppHost.waitFor("the preview back on the effect after WeChat's answer", () -> page.imageView.getDrawable() != drawn);
        // WeChat took it: the preview goes back to the effect.
        assertNotSame(drawn, page.imageView.getDrawable());
        assertEquals("Sunset card", page.effectButton.getText().toString());
    }
}
