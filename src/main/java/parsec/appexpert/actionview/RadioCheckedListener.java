/*
 * Saves the floating-mode choice for the panel's package: chat when radioChat is checked, icon
 * otherwise. It then calls StandOutWindow.b for FloatingViewNew and closes the panel after a
 * delay.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.widget.RadioGroup;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.utils.AppPrefs;

import wei.mark.standout.StandOutWindow;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ActionView2 actionView;

	RadioCheckedListener(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean isChatFloat = checkedId == R.id.radioChat;
		AppPrefs.setAppFloatChat(this.actionView.context, this.actionView.packageInfo, isChatFloat);
		StandOutWindow.b(GlobalApplication.instance, FloatingViewNew.class);
		// The Handler is bound to the calling thread's looper, the UI thread for a checked-change
		// callback, and closes the panel 200 ms later.
		new Handler().postDelayed(new RadioDelayedDismissTask(this), 200L);
	}
}
