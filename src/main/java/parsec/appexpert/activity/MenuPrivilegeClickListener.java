/*
 * Click handler that opens the tips screen with true, 3 and no extra strings, the same call
 * MenuSpecialClickListener makes.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class MenuPrivilegeClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuPrivilegeClickListener(MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ActivityLauncher.openTips(this.fragment.activity, true, 3, new String[0]);
    }
}
