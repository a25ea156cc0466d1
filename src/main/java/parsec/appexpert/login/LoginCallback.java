/*
 * Task listener for the login request that QQLoginListener or TortavioHandler starts for a
 * LoginBase owner. It shows a progress overlay on start, and on each ending it dismisses the
 * overlay and reports 1, -1 or -2 through the owner's sendResult. On success it merges the owner's
 * platform and any Tortavio token into the returned Account and replaces the stored account with
 * it.
 */
package parsec.appexpert.login;

import android.content.Context;
import android.util.Log;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

final class LoginCallback extends TaskListener {
	final LoginBase owner;
	public Context context;

	public LoginCallback(LoginBase expr, Context context) {
		this.owner = expr;
		this.context = context;
	}

	@Override
	public final void onStart() {

		// tag here is the public field inherited from TaskListener, not LoginBase's private tag.
		Log.v(tag, "");

		// An overlay already set on the owner is reused; TortavioHandler creates one before
		// starting the task, so only one is shown.
		if (this.owner.loadingDialog == null) {
			this.owner.loadingDialog = new ProgressOverlay(
					this.context, this.context.getResources()
							.getString(R.string.login_loading));
			this.owner.loadingDialog.show();
		}

	}

	@Override
	public final void onSuccess(Object paramObject) {

		this.owner.loadingDialog.dismiss();

		Log.v(tag, "onSucceed");

		if (paramObject == null) {
			Log.v(tag, "result == null");
			this.owner.sendResult(-1);
			return;
		}

		try {

			// A result that is not an Account throws ClassCastException, which the catch below
			// turns into a -1 result.
			Account account = (Account) paramObject;

			if (this.owner.platform != null)
				account.pType = this.owner.platform;

			// Carries the token kept from the authorize step onto the server's account and sets
			// isBindTortavio to 1, so TortavioLogin.isBound reports true afterwards.
			if(this.owner.account.tortavioToken != null) {
				account.isBindTortavio = 1;
				account.tortavioToken = this.owner.account.tortavioToken;
			}
			
			// Clearing before saving leaves only the new account stored.
			AccountStorage.clearAccount();
			AccountStorage.saveAccount(account);
			
			AppPrefs.setScore(account.score);
			
			this.owner.sendResult(1);

		} catch (Exception e) {
			e.printStackTrace();
			this.owner.sendResult(-1);
		}
	}

	@Override
	public final void onFailure(Throwable e) {

		Log.v(tag, "onFailed");

		this.owner.loadingDialog.dismiss();

		this.owner.sendResult(-1);

		// The notice text comes from getErrorMessage, given the throwable and the login_failed
		// string resource.
		ToastUtils.showNotice(AppUtils2.getErrorMessage(this.context,
				e, R.string.login_failed));

	}

	@Override
	public final void onCancel() {

		Log.v(tag, "onCancelled");

		this.owner.loadingDialog.dismiss();

		this.owner.sendResult(-2);

		ToastUtils.showToast3(this.context, R.string.cancel);

	}
}
