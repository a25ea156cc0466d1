/*
 * Turns a login result Message into work for the owning ShareHelper: what -1 shows a short
 * login-failed toast, what 1 binds the account, and any other code does nothing.
 */
package parsec.appexpert.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.BindTask;
import parsec.appexpert.task.TaskExecutor;

final class LoginResultHandler extends Handler {
	final ShareHelper owner;

	LoginResultHandler(final ShareHelper shareHelper) {
		this.owner = shareHelper;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		default:
			break;
		case -1:
			Toast.makeText(this.owner.context, R.string.login_failed, 0).show();
			break;

		case 1:
			// Reads owner.weiboLogin.account, so weiboLogin must be set before code 1 arrives;
			// WeiboLoginCallback then finishes the share.
			TaskExecutor.execute(new BindTask(this.owner.context, new WeiboLoginCallback(
					this.owner)), new Account[] { this.owner.weiboLogin.account });
			break;

		}
	}
}
