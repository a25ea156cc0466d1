/*
 * Click handler for the panel's current-room row: clears the saved room for the target app,
 * notifies the floating window, closes the panel after 200 ms and redraws the header and list.
 */
package parsec.appexpert.actionview;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;

import wei.mark.standout.StandOutWindow;

final class FloatingItemClickListener implements View.OnClickListener {
	final FloatingSetPanel panel;

	FloatingItemClickListener(FloatingSetPanel floatingsetpanel) {
		panel = floatingsetpanel;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(panel.context,
				"FloatingSetAction_Click_itemView");
		// An empty string means no saved room; show then skips parsing, and updateHeader treats
		// signInfo as unset.
		AppPrefs.setAppFloatRoom(panel.context, panel.target, "");
		Bundle bundle = new Bundle();
		StandOutWindow.a(GlobalApplication.instance, FloatingViewNew.class, 2,
				bundle, FloatingViewNew.class);
		(new Handler()).postDelayed(new DelayedShowRunnable(panel), 200L);
		panel.signInfo = null;
		panel.updateHeader();
		panel.adapter.notifyDataSetChanged();
	}
}
