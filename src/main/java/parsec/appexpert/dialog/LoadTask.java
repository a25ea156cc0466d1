package parsec.appexpert.dialog;

import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.ShareConfig;

final class LoadTask extends BaseTask {
	final EffectDialog dialog;

	ResultCallback callback;
	int page;

	protected LoadTask(EffectDialog dialog, ResultCallback cb, int page) {
		this.dialog = dialog;
		callback = cb;
		this.page = page;
	}

	/**
	 * Returns the stored effects for page 0; later pages are empty, since every stored effect is on
	 * the first. An exception yields an empty list and marks the task as failed.
	 */
	private java.util.ArrayList loadInBackground() {
		java.util.ArrayList effects = new java.util.ArrayList();
		try {
			ShareConfig sh = ShareConfig.getInstance(dialog.context);
			if (page == 0)
				effects = sh.getEffects();
		} catch (Exception localException) {
			localException.printStackTrace();
			succeeded = false;
		}
		return effects;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		java.util.ArrayList effects = (java.util.ArrayList) result;
		if (succeeded) {
			callback.onResult(page, effects);
		} else {
			// Step back so the failed page is requested again
			dialog.loadingAdapter.restartAppending();
			dialog.page -= 1;
		}

		// Runs after success and failure alike, so the loading flag is always cleared.
		dialog.loading.set(false);
		dialog.pullToRefreshList.l();
		dialog.loadingAdapter.onDataReady();
	}

}
