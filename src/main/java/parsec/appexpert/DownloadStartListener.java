/*
 * Hands each download the web view starts to a DownloadTask run by TaskExecutor, passing only the
 * URL; user agent, disposition, MIME type and length are ignored.
 */
package parsec.appexpert;

import android.webkit.DownloadListener;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.DownloadTask;

final class DownloadStartListener implements DownloadListener {
	final WebActionView actionView;

	DownloadStartListener(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		TaskExecutor.execute(new DownloadTask(actionView.context), new String[] { url });
	}
}
