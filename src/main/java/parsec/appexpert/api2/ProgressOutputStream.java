package parsec.appexpert.api2;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that counts the written bytes and reports the running total
 * to the listener.
 * @see ProgressEntity
 */
public final class ProgressOutputStream extends FilterOutputStream {

	private final ProgressListener listener;
	private long bytesWritten;

	public ProgressOutputStream(OutputStream out, ProgressListener listener) {
		super(out);
		this.listener = listener;
		bytesWritten = 0;
	}

	@Override
	public final void write(int oneByte) throws IOException {
		out.write(oneByte);
		bytesWritten += 1;
		// The listener gets the running total, not the increment. For example, writes of 3 and
		// then 5 bytes report 3 and then 8.
		listener.onBytesWritten(bytesWritten);
	}

	@Override
	public final void write(byte[] buffer, int offset, int length)
			throws IOException {
		// The whole range is forwarded in one call instead of the FilterOutputStream default,
		// which writes byte by byte.
		out.write(buffer, offset, length);
		bytesWritten += length;
		listener.onBytesWritten(bytesWritten);
	}


}
