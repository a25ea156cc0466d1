package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.utils.AccountStorage;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {
    private static LoginActivity openMailForm(JiajiaMenuActivity menu, int button) {
        menu.findViewById(R.id.login).performClick();
        SelectLoginActivity select = AppHost.startedActivity(SelectLoginActivity.class);
        select.findViewById(button).performClick();
        return AppHost.startedActivity(LoginActivity.class);
    }

    private static void submit(LoginActivity form, String email, String password) throws Exception {
        ((EditText) form.findViewById(R.id.edtUserName)).setText(email);
        ((EditText) form.findViewById(R.id.edtPassword)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btnLogin).performClick();
        AppHost.waitFor("the server's answer to the form (it closes, or a message shows)",
                () -> form.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void newUserRegistersFromTheMenuAndTheMenuShowsTheName() throws Exception {
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        LoginActivity form = openMailForm(menu, R.id.btnNewUser);
        submit(form, name + "@mail.example", "secret");

        assertTrue(form.isFinishing());
        assertTrue(AccountStorage.isLoggedIn());
        assertEquals(name + "@mail.example", AccountStorage.loadAccount().email);
        TextView shown = (TextView) menu.findViewById(R.id.name);
        assertEquals(name, shown.getText().toString());
        assertFalse(menu.findViewById(R.id.login).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        JiajiaMenuActivity menu = (JiajiaMenuActivity) AppHost.mainScreen(AppHost.launch());
        String email = UUID.randomUUID() + "@mail.example";
        submit(openMailForm(menu, R.id.btnNewUser), email, "secret");
        AccountStorage.clearAccount();

        LoginActivity form = openMailForm(menu, R.id.btnMailLogin);
        submit(form, email, "wrong");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertFalse(AccountStorage.isLoggedIn());
    }
}
