/*
 * Downloads a URL to a file path, the first two execute arguments, and reports success to the
 * listener. An existing non-empty file counts as success at once. The body is streamed into a
 * sibling .tmp file that is renamed over the target only after the whole stream is written.
 * Failures become error, with disk-full IO errors replaced by a localized message.
 */
package parsec.appexpert.task;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.MessageException;

public final class DownloadTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public DownloadTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        FileOutputStream fos = null;
        HttpURLConnection conn = null;

        if (this.manager == null) {
            this.manager = ApiClient2.getInstance(this.context);
        }

        try {
            String url = params[0].toString();
            String filePath = params[1].toString();

            File file = new File(filePath);

            // Already downloaded
            if (file.exists() && file.isFile() && file.length() > 0L) {
                return true;
            }

            // External storage must be mounted; otherwise a MessageException with a localized text
            // is raised and ends up as error.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                throw new MessageException(this.context.getString(R.string.SdcardUnAvaliableException));
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so a 3xx reply fails the HTTP_OK check below.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(40000);
            conn.setRequestProperty("Content-Type", "text/plain");
            conn.setRequestProperty("charset", "utf-8");
            conn.connect();

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }

            InputStream is = conn.getInputStream();

            File tmpFile = new File(filePath + ".tmp");
            fos = new FileOutputStream(tmpFile);

            byte[] buffer = new byte[4096];
            // Holds the byte count of each read, not a file offset; -1 marks end of stream.
            int offset = 0;
            while ((offset = is.read(buffer)) != -1) {
                fos.write(buffer, 0, offset);
            }
            fos.flush();
            fos.close();
            // renameTo reports failure by returning false rather than throwing, so this check
            // turns a failed move into an IOException.
            if (!tmpFile.renameTo(file)) {
                throw new IOException("rename failed");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
            // An IOException whose message mentions ENOSPC, the no-space error code, is swapped
            // for the SdcardIsFullException string.
            if ((this.error instanceof IOException) && e.getMessage() != null && e.getMessage().indexOf("ENOSPC") > 0) {
                this.error = new MessageException(this.context.getString(R.string.SdcardIsFullException));
            }
            return false;
        } finally {
            // Runs on every path, so the stream is also closed when an exception stopped the copy,
            // and the connection is always released.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runInBackground(objArr);
    }
}
