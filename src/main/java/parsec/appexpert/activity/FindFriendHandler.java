/*
 * Handler for login results in the friend finder. A message with what -1 toasts a login failure. A
 * message with what 1 starts a BindTask for the activity's loginHelper account, and
 * FindFriendAuthCallback handles its result. Any other code is ignored.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.BindTask;
import parsec.appexpert.task.TaskExecutor;

/**
 * @description 事件处理
 */
final class FindFriendHandler extends Handler {

	final FindFriendActivity activity;
	
	FindFriendHandler(FindFriendActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			BindTask task = new BindTask(activity,
					new FindFriendAuthCallback(activity));
			TaskExecutor.execute(task, new Account[] { activity.loginHelper.account });
			break;
		}

	}
}
