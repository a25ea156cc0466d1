/*
 * Runnable that, each time it runs, calls refreshBoard on the activity held by its target
 * observer.
 */
package parsec.appexpert.activity;

final class FriendsRefreshRunnable implements Runnable {
	  final TortavioContentObserver target;
	  
	  FriendsRefreshRunnable(TortavioContentObserver target){
		  this.target = target;
	  }
	  
	  @Override
	  public final void run(){
		  target.activity.refreshBoard();
	  }
}
