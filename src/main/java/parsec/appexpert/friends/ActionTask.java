/*
 * Runs a BaseListAdapter's performAction on a background thread. Its boolean result goes to
 * succeeded and then to setSucceeded; a thrown exception becomes the task result and is passed to
 * onError through buildErrorMessage. Otherwise onSuccess runs, and onFinish runs in both cases.
 */
package parsec.appexpert.friends;

import android.os.AsyncTask;

public final class ActionTask extends AsyncTask
{
	protected ActionTask(BaseListAdapter action)
	{
		this.action = null;
		this.action = action;
	}

	private Exception runAction()
	{
		Exception ex;
		label0:
		{
			try
			{
				succeeded = action.performAction();
			}
			catch (Exception exception)
			{
				ex = exception;
				break label0;
			}
			ex = null;
		}
		return ex;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return runAction();
	}

	protected final void onPostExecute(Object obj)
	{
		Exception exception = (Exception)obj;
		action.setSucceeded(succeeded);
		if(exception == null)
			action.onSuccess();
		else
			action.onError(action.buildErrorMessage(action.context, exception));
		action.onFinish();
	}

	BaseListAdapter action;
	boolean succeeded;
}
