/*
 * Listens to the bind task started after a Weibo login. On success it marks the stored account as
 * Weibo-bound and shares; on failure it shows an error toast. After onCancel, both outcomes are
 * ignored.
 */
package parsec.appexpert.login;

import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

final class WeiboLoginCallback extends TaskListener {
	private boolean cancelled = false;
	final ShareHelper owner;

	WeiboLoginCallback(final ShareHelper shareHelper) {
		this.owner = shareHelper;
	}

	@Override
	public final void onCancel() {
		this.cancelled = true;
	}

	@Override
	public final void onFailure(final Throwable t) {
		if (!this.cancelled) {
			ToastUtils.showNotice(AppUtils2.getErrorMessage(this.owner.context, t,
					R.string.bind_failed));
		}
	}

	@Override
	public final void onSuccess(final Object o) {
		if (!this.cancelled) {
			final Account loadAccount = AccountStorage.loadAccount();
			// Saving isBindWeibo = 1 lets the next Weibo click share directly instead of logging
			// in again.
			loadAccount.isBindWeibo = 1;
			AccountStorage.saveAccount(loadAccount);
			this.owner.shareContent(this.owner.shareType, "weibo");
		}
	}
}
