/*
 * Thread that calls the owner's refreshTask.execute() off the calling thread, printing and
 * dropping any exception it throws.
 */
package parsec.appexpert;

final class BackgroundThread extends Thread
{
	final FloatingViewNew owner;
	
	BackgroundThread(FloatingViewNew view)
	{
		owner = view;
	}
	
	@Override
    public final void run() {
        try {
            owner.refreshTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
