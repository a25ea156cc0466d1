package parsec.appexpert.actionview;

import parsec.appexpert.activity.BaseMenuFragment;

/**
 * Delayed task posted by TabCheckListener. It calls lazyLoad on the fragment found for the
 * selected page and does nothing when that lookup gave null.
 */
final class ShowFragmentRunnable implements Runnable {
    final TabCheckListener listener;
    final BaseMenuFragment fragment;

    ShowFragmentRunnable(TabCheckListener sel, BaseMenuFragment frag) {
        listener = sel;
        fragment = frag;
    }

    @Override
    public final void run() {
        if (fragment != null) {
            fragment.lazyLoad();
        }
    }
}
