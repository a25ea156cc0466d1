/*
 * Starts the owner's recorder on its own thread so the touch handler can return; failures are only
 * printed.
 */
package parsec.appexpert.actionview;

final class RecorderThread extends Thread {
	final QuestionDetailView owner;

	RecorderThread(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			owner.recorder.startRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
