package parsec.appexpert.api2;

/**
 * Called synchronously on the writing thread, so slow work here slows each write.
 */
public interface ProgressListener {
	/**
	 * Invoked after each write with the total number of bytes written so far.
	 */
	public void onBytesWritten(long bytesWritten);
}
