/*
 * Pager adapter that turns GameGroupActivity's pageTypes list of string resource ids into one
 * fragment and one tab title per entry. getItem maps each id to a fragment built for activity.app,
 * and getPageTitle joins the label and an unread count with a comma. It reads the activity's app
 * and pageTypes fields directly, so both must be set before the pager uses it.
 */
package parsec.appexpert.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import parsec.appexpert.R;
import parsec.appexpert.fragment.AppGuildFragment;
import parsec.appexpert.fragment.AwardFragment;
import parsec.appexpert.fragment.TortavioBoardFragment;
import parsec.appexpert.fragment.ChatFragment;
import parsec.appexpert.fragment.ForumFragment;
import parsec.appexpert.fragment.RankFragment;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class GameGroupActivity$GameGroupAdapter extends FragmentPagerAdapter {
    final GameGroupActivity activity;

    public GameGroupActivity$GameGroupAdapter(GameGroupActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.pageTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getCount equals the list size, so position is already in range and the modulo leaves it
        // unchanged.
        int pos = position % this.activity.pageTypes.size();
        Object fragment = null;
        switch(((Integer)this.activity.pageTypes.get(pos)).intValue()) {
            case R.string.game_group_title_fans:
                fragment = new TortavioBoardFragment(this.activity.app);
                break;
            case R.string.game_group_title_msg:
                // Only the message page at position 0 gets true.
                fragment = position == 0?ChatFragment.newInstance(this.activity.app, true):ChatFragment.newInstance(this.activity.app, false);
                break;
            case R.string.game_group_title_guild:
                fragment = AppGuildFragment.newInstance(this.activity.app);
                break;
            case R.string.game_group_title_forum:
                fragment = new ForumFragment(this.activity.app);
                break;
            case R.string.game_group_title_rank:
                fragment = new RankFragment(this.activity.app);
                break;
            case R.string.game_group_title_award:
                // An id not listed here makes getItem return null.
                fragment = new AwardFragment(this.activity.app);
        }

        return (Fragment)fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int pos = position % this.activity.pageTypes.size();
        int type = ((Integer)this.activity.pageTypes.get(pos)).intValue();
        int count = 0;
        // Only the message and fans tabs count unread items; others show 0, so a label L gives
        // "L,0".
        if(type == R.string.game_group_title_msg) {
            count = NotifierProvider.getUnreadCountForApp(this.activity, this.activity.app);
        } else if(type == R.string.game_group_title_fans) {
            count = NotifierProvider.getUnreadCountType22();
        }

        return this.activity.getString(type) + "," + count;
    }
}
