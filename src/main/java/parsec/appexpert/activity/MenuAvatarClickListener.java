/*
 * Avatar click handler for the menu: after logging the click, it opens the user's own profile when
 * logged in and prompts a login when an account id exists without a login. Otherwise it does
 * nothing.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class MenuAvatarClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuAvatarClickListener(MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AnalyticsUtils.onEvent(this.fragment.activity, "MenuFragment_Click_avatar");
        // An empty or null account id skips both actions, so only the analytics event is sent.
        if (!TextUtils.isEmpty(AccountStorage.getAccountId())) {
            if (AccountStorage.isLoggedIn()) {
                String accountName = AccountStorage.getAccountId();
                ActivityLauncher.openProfile(this.fragment.activity, accountName, "myProfile");
                return;
            }
            ActivityLauncher.promptLogin((Context) this.fragment.activity);
        }
    }
}
