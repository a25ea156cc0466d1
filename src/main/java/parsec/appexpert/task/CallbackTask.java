/*
 * Runs a subclass's runInBackground on an AsyncTask worker thread and reports back on the UI
 * thread. onStart is called first. The returned Boolean then picks onSuccess with result or
 * onFailure with error, and cancellation calls onCancel instead.
 */
package parsec.appexpert.task;

import android.os.AsyncTask;

public abstract class CallbackTask extends AsyncTask {

	private TaskListener callback;
	protected Object result;
	protected Throwable error;

	/**
	 * A null callback is allowed; each notification below checks for it first.
	 */
	public CallbackTask(TaskListener callback) {
		super();
		this.callback = callback;
	}

	protected Boolean runInBackground(Object... params) {
		return false;
	}

	protected void onResult(Boolean success) {
		if(success){
			if(callback != null)
				callback.onSuccess(result);
		}else{
			if(callback != null)
				callback.onFailure(error);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runInBackground(params);
	}

	@Override
	protected void onCancelled() {
		 try {
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 if(callback != null)
			callback.onCancel();
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		if(callback != null)
			callback.onStart();
	}
}
