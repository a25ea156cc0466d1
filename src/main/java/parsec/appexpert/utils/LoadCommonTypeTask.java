/*
 * Runs owner.loadCommonTypes() on a worker thread and only logs the result. CheckMd5Task creates
 * this task and keeps it in owner.commonTypeTask, checking its status to avoid overlapping
 * reloads.
 */
package parsec.appexpert.utils;

import android.os.AsyncTask;

final class LoadCommonTypeTask
		extends AsyncTask
{

	final ShareConfig owner;

	private LoadCommonTypeTask(ShareConfig shareconfigExterna)
	{
		super();
		owner = shareconfigExterna;
	}

	LoadCommonTypeTask(ShareConfig shareconfigExterna,
			byte unused)
	{
		this(shareconfigExterna);
	}

	private Boolean loadCommonTypes()
	{
		Boolean succ = false;
		try
		{
			AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
					"LoadCommonTypeTask doInBackground");
			// An exception leaves succ false, so the logged result is false instead of a crash.
			succ = owner.loadCommonTypes();
		}
		catch (Exception exception)
		{
			AppUtils2.logError(ShareConfig.class.getSimpleName(), exception);
		}
		return succ;
	}

	@Override
	protected final Object doInBackground(Object[] aobj)
	{
		return loadCommonTypes();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		Boolean succ = (Boolean) obj;
		AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
				"LoadCommonTypeTask onPostExecute = " + succ);
	}

	@Override
	protected final void onPreExecute()
	{
		AppUtils2.logDebug(ShareConfig.class.getSimpleName(),
				"LoadCommonTypeTask onPreExecute");
	}
}
