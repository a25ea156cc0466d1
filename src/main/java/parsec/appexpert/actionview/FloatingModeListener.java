/*
 * Reacts to the panel's mode radio group: saves chat mode for the target app when radioChat is
 * checked, notifies the floating window, then closes the panel 200 ms later.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.widget.RadioGroup;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.utils.AppPrefs;

import wei.mark.standout.StandOutWindow;

final class FloatingModeListener implements RadioGroup.OnCheckedChangeListener {

	final FloatingSetPanel panel;

	FloatingModeListener(FloatingSetPanel floatingsetpanel) {
		panel = floatingsetpanel;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		boolean flag = true;
		// Any other checked id, such as radioIcon, stores false.
		if (i != R.id.radioChat)
			flag = false;
		AppPrefs.setAppFloatChat(panel.context, panel.target, flag);
		StandOutWindow.b(GlobalApplication.instance, FloatingViewNew.class);
		(new Handler()).postDelayed(new DelayedCloseRunnable(this), 200L);
	}
}
