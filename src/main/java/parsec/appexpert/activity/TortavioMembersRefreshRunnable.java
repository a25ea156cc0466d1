package parsec.appexpert.activity;

/**
 * Posted by TortavioMembersObserver to refresh the members activity.
 */
final class TortavioMembersRefreshRunnable implements Runnable{

	final TortavioMembersObserver observer;
	
	TortavioMembersRefreshRunnable(TortavioMembersObserver observer) {
		this.observer = observer;
	}

	  @Override
	  public final void run(){
		  this.observer.activity.refresh();
	  }
}
