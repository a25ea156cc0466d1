/*
 * Runnable that starts the fragment's flipper when run. It reads the flipper field at run time,
 * not when the runnable is created.
 */
package parsec.appexpert.activity;

final class StartFlippingRunnable implements Runnable {
	final BaseMenuFragment fragment;
	
	StartFlippingRunnable(BaseMenuFragment fragment){
		this.fragment=fragment;
	}
    @Override
    public final void run() {
        this.fragment.flipper.startFlipping();
    }
}
