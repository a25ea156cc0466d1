package parsec.appexpert;

/**
 * Runs the floating chat's recorder; startRecord blocks until the recording is stopped.
 */
final class RecordThread extends Thread {
	final FloatingViewNew owner;

	RecordThread(FloatingViewNew floatingViewNew) {
		this.owner = floatingViewNew;
	}

	@Override
	public final void run() {
		try {
			owner.audioRecorder.startRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
