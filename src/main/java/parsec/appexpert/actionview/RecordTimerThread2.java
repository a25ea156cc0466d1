/*
 * Counts recording seconds once per second while recordActive stays true, reports each count
 * through updateDuration, and stops the recording after 60.
 */
package parsec.appexpert.actionview;

final class RecordTimerThread2 extends Thread {
	final QuestionDetailView owner;

	RecordTimerThread2(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.recordSeconds = 0;
		owner.updateDuration(owner.recordSeconds);
		while (owner.recordActive)
			try {
				// The count reaches 61 after the sleep, so on the next pass it is reset to 60 and
				// the stop is posted.
				if (owner.recordSeconds > 60) {
					owner.recordSeconds = 60;
					owner.stopRecording();
					owner.recordActive = false;
				}
				Thread.sleep(1000);
				if (owner.recordActive) {
					owner.recordSeconds++;
					owner.updateDuration(owner.recordSeconds);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
