package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TipsActivityTest {
    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    @Test
    public void scoreTipSharedToWeixinReportsTheShareAndShowsTheNewScore() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.signIn();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity menu = AppHost.mainScreen(AppHost.launch());
        AppHost.waitFor("the start's daily sign-in and profile answered", () -> !AppHost.requests("dailysign").isEmpty()
                && !AppHost.requests("profile").isEmpty() && AppHost.settled());
        int before = Integer.parseInt(AppPrefs.getScore());

        menu.findViewById(R.id.score).performClick();
        TipsActivity tips = AppHost.startedActivity(TipsActivity.class);
        tips.findViewById(R.id.tvShareWeixin).performClick();
        AppHost.waitFor("the share's new score applied", () -> !String.valueOf(before).equals(AppPrefs.getScore()));

        assertEquals("weixin", AppHost.lastCall("share_3rd", null).get("ptype"));
        AppHost.startedActivity(WXEntryActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        String tip = null;
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (toast.getView() != null && toast.getView().findViewById(R.id.text) != null)
                tip = ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        assertEquals("+5 points for sharing", tip);
        assertEquals(String.valueOf(before + 5), AppPrefs.getScore());
        assertTrue(((TextView) menu.findViewById(R.id.score)).getText().toString().endsWith(" " + (before + 5)));
    }
}
