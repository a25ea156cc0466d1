package parsec.appexpert.activity;

/**
 * The menu closes to show the page even when no fragment is given; only the load is skipped.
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
		activity.getMenu().showContent();
		if(fragment != null)
			fragment.lazyLoad();
			
	}
}
