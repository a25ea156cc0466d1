/*
 * Handles a click on the board's login area according to the account's state. A logged-out user
 * gets the login screen; a logged-in but unbound account gets a bind check; otherwise the members
 * activity starts. Each branch logs its own analytics event first. The checks run in that order,
 * so binding is checked only for a logged-in account.
 */
package parsec.appexpert.utils.board;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.TortavioMembersActivity;
import parsec.appexpert.login.TortavioLogin;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class LoginClickListener implements View.OnClickListener {
    final TortavioBoard owner;

    LoginClickListener(TortavioBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!AccountStorage.isLoggedIn()) {
            AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_Account_login");
            owner.openLogin();
        } else if (!TortavioLogin.isBound()) {
            AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_BindChangeBa_img");
            owner.checkBind();
        } else {
            AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_startTortavioMembers_Activity");
            Intent intent = new Intent(owner.context, TortavioMembersActivity.class);
            owner.context.startActivity(intent);
        }
    }

}
