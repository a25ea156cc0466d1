/*
 * Loads today's sign for a DailySignView on a background thread and drives the dialog's progress
 * and content views around it. onPreExecute shows the spinner and hides content, doInBackground
 * asks ApiClient2 and parses the reply with DailySign.parse, and onPostExecute hides the spinner
 * and either fills the tip or reports failure and dismisses. Both views are looked up again in
 * each callback from dialog.contentView, so buildContent must have inflated it before the task
 * runs.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.DailySign;
import parsec.appexpert.utils.AppPrefs;

public final class DailySignTask extends BaseTask {

	final DailySignView dialog;
	private Context context;

	public DailySignTask(DailySignView DailySignView, Context c) {
		dialog = DailySignView;
		context = c;
	}

	/**
	 * Returns null when the request or the parse throws; the exception is printed and handed to
	 * setError.
	 */
	private DailySign fetchSignData() {
		DailySign dailySign = null;
		try {
			
			dailySign = DailySign.parse(ApiClient2
					.getInstance(context).dailySign());
			
		} catch (Exception exception) {
		
			exception.printStackTrace();
			setError(exception);
		}

		return dailySign;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return fetchSignData();
	}

	@Override
	protected final void onCancelled() {
		View view = dialog.contentView.findViewById(R.id.progress);
		View view1 = dialog.contentView.findViewById(R.id.content);
		view.setVisibility(View.GONE);

		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		DailySign dailysign = (DailySign) obj;

		View view = dialog.contentView.findViewById(R.id.progress);
		View view1 = dialog.contentView.findViewById(R.id.content);

		view.setVisibility(View.GONE);
		if (succeeded) {
			// Sign time (epoch millis) and score are stored only when sign is present; otherwise
			// both progress and content stay hidden.
			if (dailysign != null && dailysign.sign != null) {
				view1.setVisibility(View.VISIBLE);
				dialog.showTip(dailysign);
				AppPrefs.setDailySign(System.currentTimeMillis());
				AppPrefs.setScore(dailysign.score);
			}
		} else {
			showError(
					dialog.getContext(),
					R.string.daily_sign_failed);
			// dismiss also presents the waiting ActionView2, if there is one, so a failed load
			// still moves on.
			dialog.dismiss();
		}

		
	}

	@Override
	protected final void onPreExecute() {
		View view = dialog.contentView.findViewById(R.id.progress);
		View view1 = dialog.contentView.findViewById(R.id.content);
		view.setVisibility(View.VISIBLE);
		view1.setVisibility(View.GONE);
	}
}
