/*
 * Logs a click event chosen by registerFlag, then starts the login through LoginActivity.doLogin.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class LoginButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A non-empty registerFlag logs the forget-password event and an empty or null one logs
        // the register event; doLogin runs either way.
        if (!TextUtils.isEmpty(this.activity.registerFlag)) {
            AnalyticsUtils.onEvent(this.activity, "Login_Click_forget_password");
        } else {
            AnalyticsUtils.onEvent(this.activity, "Login_Click_register");
        }
        LoginActivity.doLogin(this.activity);
    }
}
