/*
 * Avatar click handler that starts signing in: it logs the same avatar event as
 * MenuAvatarClickListener, then opens the login-choice screen with false.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class MenuAvatarLoginClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuAvatarLoginClickListener(MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AnalyticsUtils.onEvent(this.fragment.activity, "MenuFragment_Click_avatar");
        ActivityLauncher.openSelectLogin(this.fragment.activity, false);
    }
}
