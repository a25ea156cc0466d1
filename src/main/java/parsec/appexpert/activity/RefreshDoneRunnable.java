/*
 * Runnable that SearchButtonListener posts with a 100 ms delay. When run, it calls n() on the
 * search activity's refresh list.
 */
package parsec.appexpert.activity;

final class RefreshDoneRunnable implements Runnable {
	final SearchButtonListener parent;
	
	RefreshDoneRunnable(SearchButtonListener parent){
		this.parent=parent;
	}
    @Override
    public final void run() {
        this.parent.activity.refreshList.n();
    }
}
