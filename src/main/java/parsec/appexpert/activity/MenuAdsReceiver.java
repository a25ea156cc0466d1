/*
 * On any broadcast, looks up each of the six menu pager fragments by position and tells each one
 * to show the category with its own index, 0 to 5. This matches the page order in
 * MenuPagerAdapter2, where position 0 is the game page and 5 the settings page.
 */
package parsec.appexpert.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AppUtils;

final class MenuAdsReceiver extends BroadcastReceiver {
    final MenuActivity activity;

    MenuAdsReceiver(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AppUtils.logDebugMessage("AdsReceiver", "AdsReceiver onReceive");
        // A null result for a position is skipped, so only the fragments found are updated. The
        // cast relies on getItem in MenuPagerAdapter2 returning a BaseMenuFragment for all six
        // positions.
        BaseMenuFragment gameFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 0);
        if (gameFragment != null) {
            gameFragment.showCategory(0);
        }
        BaseMenuFragment guildFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 1);
        if (guildFragment != null) {
            guildFragment.showCategory(1);
        }
        BaseMenuFragment friendsFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 2);
        if (friendsFragment != null) {
            friendsFragment.showCategory(2);
        }
        BaseMenuFragment walkFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 3);
        if (walkFragment != null) {
            walkFragment.showCategory(3);
        }
        BaseMenuFragment awardFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 4);
        if (awardFragment != null) {
            awardFragment.showCategory(4);
        }
        BaseMenuFragment settingFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this.activity, this.activity.pager, 5);
        if (settingFragment != null) {
            settingFragment.showCategory(5);
        }
    }
}
