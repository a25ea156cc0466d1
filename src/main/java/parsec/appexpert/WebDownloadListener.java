package parsec.appexpert;

import android.webkit.DownloadListener;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.DownloadTask;

/**
 * Downloads a file the second browser's page links to, with a progress notification.
 */
final class WebDownloadListener implements DownloadListener {
	final MFWebActionView owner;

	WebDownloadListener(MFWebActionView view) {
		super();
		owner = view;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		TaskExecutor.execute(new DownloadTask(owner.context), new String[] { url });
	}
}
