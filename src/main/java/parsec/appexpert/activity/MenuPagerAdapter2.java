/*
 * Supplies the six menu pages to a ViewPager, one new fragment per position, each given the
 * activity's hasMenuFrame. FragmentPagerAdapter calls getItem only when the fragment manager does
 * not already hold a fragment for that position, so a page is built again only after the manager
 * has lost it.
 */
package parsec.appexpert.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import parsec.appexpert.fragment.MenuAwardFragment;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.fragment.MenuGameFragment;
import parsec.appexpert.fragment.MenuGuildFragment;
import parsec.appexpert.fragment.MenuSettingFragment;
import parsec.appexpert.fragment.MenuWalkFragment;

final class MenuPagerAdapter2 extends FragmentPagerAdapter {
    final MenuActivity activity;

    public MenuPagerAdapter2(MenuActivity menuActivity, FragmentManager fm) {
        super(fm);
        this.activity = menuActivity;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        // Must stay equal to the number of cases in getItem; any position past the last case makes
        // getItem return null.
        return 6;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        BaseMenuFragment fragment = null;
        // Page order is 0 game, 1 guild, 2 friends, 3 walk, 4 award and 5 settings;
        // MenuAdsReceiver refreshes the pages by these same indices.
        switch (position) {
            case 0:
                // Every page shares the activity's hasMenuFrame.
                fragment = new MenuGameFragment(this.activity.hasMenuFrame);
                break;
            case 1:
                fragment = new MenuGuildFragment(this.activity.hasMenuFrame);
                break;
            case 2:
                fragment = new MenuFriendsFragment(this.activity.hasMenuFrame);
                break;
            case 3:
                fragment = new MenuWalkFragment(this.activity.hasMenuFrame);
                break;
            case 4:
                fragment = new MenuAwardFragment(this.activity.hasMenuFrame);
                break;
            case 5:
                fragment = new MenuSettingFragment(this.activity.hasMenuFrame);
                break;
        }
        return fragment;
    }
}
