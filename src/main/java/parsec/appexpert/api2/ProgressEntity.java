package parsec.appexpert.api2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Multipart entity that reports the number of bytes written so far to a
 * ProgressListener.
 */
public final class ProgressEntity extends org.apache.http.entity.mime.MultipartEntity
{
	private final ProgressListener progressListener;

	public ProgressEntity(org.apache.http.entity.mime.HttpMultipartMode entity, String name, Charset charset, ProgressListener progressListener)
	{
		super(entity, name, charset);

		this.progressListener = progressListener;
	}

	@Override
	public final void writeTo(OutputStream outstream) throws IOException
	{
		// The stream is wrapped again on every call, so the byte count restarts at zero each time
		// the entity is written.
		super.writeTo(new ProgressOutputStream(outstream, progressListener));
	}
}
