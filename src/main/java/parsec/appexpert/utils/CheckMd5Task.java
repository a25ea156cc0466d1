/*
 * Checks the server's common MD5 on a worker thread and, when the value is non-empty and differs
 * from owner.expectedMd5, starts a LoadCommonTypeTask to reload the common types. The running
 * reload is kept in owner.commonTypeTask, a field shared with the owning ShareConfig. A new reload
 * starts only when that field is null or its task has finished.
 */
package parsec.appexpert.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import parsec.appexpert.task.TaskExecutor;

final class CheckMd5Task
	extends AsyncTask
{
	final ShareConfig owner;

	private CheckMd5Task(ShareConfig shareconfigExterna)
	{
		super();
		owner = shareconfigExterna;
	}

	CheckMd5Task(ShareConfig shareconfigExterna,
			byte unused)
	{
		this(shareconfigExterna);
	}

	private String loadMd5()
	{
		String md5 = null;
		try
		{
			AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
					"CheckMD5Task doInBackground");
			// Any exception is logged and leaves md5 null, which onPostExecute treats the same as
			// an unchanged value.
			md5 = owner.api.getCommonMd5();
		}
		catch (Exception exception)
		{
			AppUtils2.logError(ShareConfig.class.getSimpleName(), exception);
		}
		return md5;
	}

	@Override
	protected final Object doInBackground(Object[] aobj)
	{
		return loadMd5();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		String md5 = (String) obj;
		AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
				"CheckMD5Task onPostExecute = " + md5);
		if ((!TextUtils.isEmpty(md5)) && (!md5.equals(owner.expectedMd5)))
		{
			AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
					"checkUpdate is too old");
			// This runs on the main thread, and a PENDING or RUNNING reload is left alone, so this
			// path never starts a second concurrent reload.
			if (owner.commonTypeTask == null
					|| owner.commonTypeTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				owner.commonTypeTask = new LoadCommonTypeTask(owner, (byte) 0);
				TaskExecutor.execute(owner.commonTypeTask);
				AppUtils2
						.logDebug(ShareConfig.class.getSimpleName(),
								"checkUpdate mTask == null || == Status.FINISHED new one task");
			}
			else
			{
				AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
						"checkUpdate mTask != null do nothing");
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
				"CheckMD5Task onPreExecute");
	}
}
