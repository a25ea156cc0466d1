/*
 * Background task that fetches a share link from ApiClient2 and then, on the UI thread, opens
 * either the self or the friend bring-top screen with it. A ProgressOverlay is shown in
 * onPreExecute and dismissed in both onPostExecute and onCancelled. Before either screen starts,
 * the fetched link is saved through AppPrefs.
 */
package parsec.appexpert.utils.board;

import android.content.Intent;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.activity.FriendBringTopActiviity;
import parsec.appexpert.activity.SelfBringTopActiviity;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.model.ShareContent;
import parsec.appexpert.utils.AppPrefs;

final class BringTopTask extends BaseTask {
	final TortavioBoard board;
	/**
	 * Picks the target screen: true opens SelfBringTopActiviity, false opens
	 * FriendBringTopActiviity.
	 */
	private boolean isSelf = false;
	ProgressOverlay dialog;

	public BringTopTask(TortavioBoard tortavioBoard, boolean isSelf) {
		super();
		this.board = tortavioBoard;
		this.isSelf = isSelf;
	}

	/**
	 * Runs on the worker thread. A ServiceException is printed and recorded through setError, and
	 * null is returned in that case.
	 */
	private Object fetchLink() {
		ShareContent result = null;
		try {
			ApiClient2 apiClient = ApiClient2.getInstance(board.context);
			result = apiClient.getTortavioLink();
		} catch (ServiceException e) {
			e.printStackTrace();
			this.setError(e);
		} 
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchLink();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Object r) {
		super.onPostExecute(r);

		if (dialog != null) {
			dialog.dismiss();
		}
		// Three outcomes show the same loading-failed toast: an unsuccessful run, a null result,
		// and a result whose url is null.
		if (succeeded) {
			if (r == null) {
				board.showToast(R.string.loading_failed_dialog);
			} else {
				ShareContent result = (ShareContent) r;
				if (result.url == null) {
					board.showToast(R.string.loading_failed_dialog);
				} else {
					// The link is stored before the intent is built, so it is saved whichever
					// screen opens.
					AppPrefs.setTortavioLink(result);
					if (isSelf) {
						Intent openBring = new Intent(board.context, SelfBringTopActiviity.class);
						openBring.putExtra(
								"EXTRA_CHANGBALINK", result);
						// Only the self screen also receives selfEntry.lastBringTime.
						openBring.putExtra("EXTRA_LASTBRINGTIME",
								board.selfEntry.lastBringTime);
						board.context.startActivity(openBring);
					} else {
						Intent openBring = new Intent(board.context, FriendBringTopActiviity.class);
						openBring.putExtra(
								"EXTRA_CHANGBALINK",
								result);
						board.context.startActivity(openBring);
					}
				}
			}
		} else {
			board.showToast(R.string.loading_failed_dialog);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressOverlay(board.context, board.context.getResources().getString(
				R.string.loading));
		dialog.show();
	}
}
