/*
 * Selects the last item of the owner's list so the newest row is in view; with an empty adapter
 * the index is -1.
 */
package parsec.appexpert.actionview;

final class ScrollToLastRunnable implements Runnable {
  final ChatActionView owner;
  
  ScrollToLastRunnable(ChatActionView parent){
    owner = parent;
  }
  
  @Override
  public final void run() {
    owner.listView.setSelection(owner.listView.getAdapter().getCount() - 1);
  }
}
