/*
 * Click handler that opens the tips screen with the same arguments as MenuPrivilegeClickListener:
 * true, 3 and an empty string array.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class MenuSpecialClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuSpecialClickListener(MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ActivityLauncher.openTips(this.fragment.activity, true, 3, new String[0]);
    }
}
