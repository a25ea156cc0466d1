/*
 * On a long press of the version info, shows a short toast built from the whoami string resource
 * with five arguments.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.Toast;

import parsec.appexpert.R;
import parsec.appexpert.AppConfig;

final class VersionInfoLongClickListener implements View.OnLongClickListener {
	final FeedbackActivity activity;

	VersionInfoLongClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		// String.valueOf(1.1F) gives "1.1". The five arguments fill the whoami format in this
		// order: versionName, versionCode, that value, the pid string and the debug flag.
		String version = String.valueOf(1.1F);
		Object[] args = new Object[5];
		args[0] = AppConfig.versionName;
		args[1] = Integer.valueOf(AppConfig.versionCode);
		args[2] = version;
		args[3] = this.activity.getString(R.string.pid);
		args[4] = Boolean.valueOf(AppConfig.debugEnabled);
		String showString = this.activity.getString(R.string.whoami,
				args);
		Toast.makeText(this.activity, showString, 0).show();
		// Returning true consumes the long press, so no ordinary click is delivered for it.
		return true;
	}
}
