package parsec.appexpert.activity;

/**
 * Clears the activity's exitPending flag when run.
 */
final class ResetFlagRunnable implements Runnable {
	final JiajiaMenuActivity activity;
	
	ResetFlagRunnable(JiajiaMenuActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		activity.exitPending = false;
	}
}
