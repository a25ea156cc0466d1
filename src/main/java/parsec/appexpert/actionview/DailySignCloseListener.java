/*
 * Click handler that dismisses the given DailySignView; buildContent attaches it to the tipOk
 * view.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class DailySignCloseListener implements View.OnClickListener {

	final DailySignView dialog;

	DailySignCloseListener(DailySignView DailySignView) {
		dialog = DailySignView;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
