/*
 * Runs the host's recorder.startRecord on a separate thread, printing and swallowing any exception
 * it throws.
 */
package parsec.appexpert.actionview;

final class WorkerThread
extends Thread
{
	final ChatActionView host;
	WorkerThread(ChatActionView cv) {
		host = cv;
	}

	@Override
	public final void run() {
		try {
			host.recorder.startRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
