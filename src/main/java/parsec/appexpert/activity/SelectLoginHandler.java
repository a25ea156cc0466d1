/*
 * Handles login result codes for the login chooser. Each message's what is first forwarded to
 * GlobalApplication.mainHandler when one is set. Then -2 only logs a cancel, -1 shows a failure
 * toast, 1 closes the screen, and any other code is only forwarded.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.StartupLoader;
import parsec.appexpert.utils.board.MenuRefresher;

final class SelectLoginHandler extends Handler {
	SelectLoginHandler(SelectLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (GlobalApplication.mainHandler != null)
			GlobalApplication.mainHandler.sendEmptyMessage(msg.what);

		switch (msg.what) {
		case -2:
			Log.v(activity.logTag, "cancel");
			break;
		case -1:
			Log.v(activity.logTag, "error");
			Toast.makeText(activity.getApplicationContext(),
					R.string.login_failed2, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Log.v(activity.logTag, "finish");
			activity.finish();
			// After finishing, showMain chooses between opening the main screen and refreshing the
			// menus; StartupLoader starts in either case.
			if (activity.showMain)
				ActivityLauncher.openMain(activity);
			else
				MenuRefresher.refreshMenus();

			StartupLoader.start(activity.getApplicationContext());
			break;
		}
	}

	final SelectLoginActivity activity;
}
