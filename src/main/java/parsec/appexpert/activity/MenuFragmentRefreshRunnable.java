package parsec.appexpert.activity;

/**
 * Refreshes every pager page and closes the menu to show the page, then loads the given fragment.
 */
final class MenuFragmentRefreshRunnable implements Runnable {
    final MenuActivity activity;
    final BaseMenuFragment fragment;

    MenuFragmentRefreshRunnable(MenuActivity menuActivity, BaseMenuFragment baseMenuFragment) {
        this.activity = menuActivity;
        this.fragment = baseMenuFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.pager.getAdapter().notifyDataSetChanged();
        this.activity.a.a.showContent();
        // The fragment may be null; then only the pager refresh runs.
        if (this.fragment != null) {
            this.fragment.lazyLoad();
        }
    }
}
