/*
 * When clicked, runs a utils DownloadTask on TaskExecutor, passing the version's url first and the
 * app name second. The stored context is given to the task and used to read the app name string.
 */
package parsec.appexpert.dialog;

import android.content.Context;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.model.VersionInfo;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.DownloadTask;

public final class ShareAppClickListener implements View.OnClickListener {
	final Context context;

	final VersionInfo info;

	public ShareAppClickListener(Context context, VersionInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(View ignore) {
		DownloadTask task = new DownloadTask(context);
		TaskExecutor.execute(task, new String[] { info.url, context.getString(R.string.app_name) });
	}
}
