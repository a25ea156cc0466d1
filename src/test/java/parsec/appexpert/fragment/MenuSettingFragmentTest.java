package parsec.appexpert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import parsec.appexpert.AppConfig;
import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.WebActionView;
import parsec.appexpert.activity.FeedbackActivity;
import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.activity.SelectLoginActivity;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuSettingFragmentTest {
    @Test
    public void logoutFromTheSettingsPageEndsTheSessionAndClearsTheAccount() throws Exception {
        Account account = AppHost.signIn();
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        // The chat service that the background service Mser binds at start (Robolectric creates no service itself).
        AppHost.serveXmppService();
        AppHost.openPage(menu, 4);

        menu.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.waitFor("the logout at the stand-in", () -> AppHost.lastCall("logout", null) != null);

        assertFalse(AccountStorage.isLoggedIn());
        assertTrue(menu.isFinishing());
        assertEquals(account.token, AppHost.lastCall("logout", null).get("token"));
        assertTrue(AppHost.startedActivity(SelectLoginActivity.class).showMain);
    }

    @Test
    public void feedbackReachesTheServerUpdateCheckOffersANewerVersionAndHelpOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenuSettingFragment page = (MenuSettingFragment) AppHost.openPage((JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch()), 4);

        page.getView().findViewById(R.id.layoutFeedback).performClick();
        Intent started = AppHost.nextStarted(FeedbackActivity.class);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("The joke page is great");
        int advised = AppHost.requests("advice").size();
        feedback.findViewById(R.id.sendButton).performClick();
        AppHost.waitFor("the feedback (advice) at the stand-in", () -> AppHost.requests("advice").size() > advised);
        assertTrue(feedback.isFinishing());
        List<Map<String, String>> advice = AppHost.requests("advice");
        assertEquals("The joke page is great", advice.get(advice.size() - 1).get("content"));

        // The installed build is the server's version, then an older one.
        int checked = AppHost.requests("release_info").size();
        page.getView().findViewById(R.id.layoutVersion).performClick();
        AppHost.waitFor("the update check answered", () -> AppHost.requests("release_info").size() > checked && AppHost.settled());
        assertEquals(app.getString(R.string.update_toast_latest), ShadowToast.getTextOfLatestToast());
        AppConfig.versionCode = 0;
        int checkedAgain = AppHost.requests("release_info").size();
        page.getView().findViewById(R.id.layoutVersion).performClick();
        AppHost.waitFor("the second update check answered", () -> AppHost.requests("release_info").size() > checkedAgain && AppHost.settled());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("First release", ((TextView) offer.findViewById(R.id.message)).getText().toString());

        page.getView().findViewById(R.id.layoutHelp).performClick();
        AppHost.waitFor("the help page loading", () -> WebActionView.instance != null
                && Shadows.shadowOf(WebActionView.instance.webView).getLastLoadedUrl() != null);
        assertEquals(app.getString(R.string.setting_help_url), Shadows.shadowOf(WebActionView.instance.webView).getLastLoadedUrl());
    }
}
