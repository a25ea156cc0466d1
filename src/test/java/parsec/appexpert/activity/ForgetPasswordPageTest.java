package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.WebActionView;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgetPasswordPageTest {
    @Test
    public void forgotYourPasswordOpensThePasswordPageOverTheLoginForm() throws Exception {
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        menu.findViewById(R.id.login).performClick();
        AppHost.startedActivity(SelectLoginActivity.class).findViewById(R.id.btnMailLogin).performClick();
        LoginActivity form = AppHost.startedActivity(LoginActivity.class);

        form.findViewById(R.id.tvRetrPassword).performClick();
        AppHost.waitFor("the password page on the screen", () -> WebActionView.instance != null
                && WebActionView.instance.webView.isAttachedToWindow());
        WebActionView page = WebActionView.instance;
        assertEquals("https://app.example/api2/modify_pwd.php", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(form.getString(R.string.forget_title),
                ((TextView) page.webView.getRootView().findViewById(R.id.header_center)).getText().toString());
    }
}
