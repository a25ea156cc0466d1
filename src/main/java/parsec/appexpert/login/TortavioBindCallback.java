/*
 * Task listener for the bind request that TortavioHandler starts when not in login mode. On
 * success it marks the stored account as bound, copies the owner's Tortavio token into it and
 * saves it back, then reports 1. Failure reports -1 with a bind_failed notice and cancel reports
 * -2, each after dismissing any overlay.
 */
package parsec.appexpert.login;

import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

final class TortavioBindCallback extends TaskListener {

	final TortavioLogin owner;

	TortavioBindCallback(TortavioLogin paramTortavioLogin) {
		this.owner = paramTortavioLogin;
	}

	@Override
	public final void onFailure(Throwable e) {

		if (this.owner.loadingDialog != null)
			this.owner.loadingDialog.dismiss();

		owner.sendResult(-1);

		ToastUtils.showNotice(AppUtils2.getErrorMessage(owner.context,
				e, R.string.bind_failed));

	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSuccess(Object paramObject) {

		if (this.owner.loadingDialog != null)
			this.owner.loadingDialog.dismiss();

		{

			// With no stored account nothing is saved, but 1 is still reported.
			if (AccountStorage.loadAccount() != null) {
				Account accountLoaded = AccountStorage.loadAccount();
				accountLoaded.isBindTortavio = 1;
				accountLoaded.tortavioToken = owner.account.tortavioToken;
				// Clearing then saving replaces the stored record with the updated copy.
				AccountStorage.clearAccount();
				AccountStorage.saveAccount(accountLoaded);
			}

		}
		
		owner.sendResult(1);
	}

	@Override
	public final void onCancel() {
		
		if (this.owner.loadingDialog != null)
			this.owner.loadingDialog.dismiss();

		owner.sendResult(-2);

	}

}
