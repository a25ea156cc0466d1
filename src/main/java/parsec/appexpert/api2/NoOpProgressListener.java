package parsec.appexpert.api2;

/**
 * Progress listener that ignores all progress updates.
 */
final class NoOpProgressListener implements ProgressListener {
	final ApiClient owner;

	NoOpProgressListener(ApiClient owner) {
		this.owner = owner;
	}

	/**
	 * Returns at once, so writes carry no progress work.
	 */
	@Override
	public final void onBytesWritten(long bytesWritten) {
		// Do nothing
	}
}
