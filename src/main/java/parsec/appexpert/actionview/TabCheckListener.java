package parsec.appexpert.actionview;

import android.os.Handler;
import android.widget.RadioGroup;

import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.audio.VoicePlayer;

/**
 * When a tab button is checked, it reads the page index from that button's tag, so a tag of "2"
 * selects page 2. It moves the host's pager there, saves the index as the last tab and stops all
 * voice playback. After 100 ms it lazily loads that page's fragment. A tag that is not an integer
 * throws, because parsing happens outside the try.
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final JiajiaView host;

    TabCheckListener(JiajiaView paramJiajiaView) {
        this.host = paramJiajiaView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = Integer.parseInt(host.findViewById(checkedId).getTag().toString());
        host.viewPager.setCurrentItem(i);
        AppPrefs.setJiajiaLastTab(i);
        VoicePlayer.stopAll();
        try {
            BaseMenuFragment frag = (BaseMenuFragment) AppUtils.findPagerFragment(host, host.viewPager, i);
            new Handler().postDelayed(new ShowFragmentRunnable(this, frag), 100L);
        } catch (Exception pagerExc) {
            pagerExc.printStackTrace();
        }
    }
}
