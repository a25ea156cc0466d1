package parsec.appexpert.activity;

/**
 * The menu is refreshed even when no fragment is given; only the reload is skipped.
 */
final class RefreshFragmentRunnable implements Runnable {
	final JiajiaMenuActivity activity;
	final BaseMenuFragment fragment;
	
	RefreshFragmentRunnable(JiajiaMenuActivity activity,BaseMenuFragment fragment){
		this.activity=activity;
		this.fragment=fragment;
	}
	@Override
	public final void run() {
		activity.getMenu().refresh();
		if(fragment != null)
			fragment.lazyLoad();
			
	}
}
