/*
 * Listener for an authorization task. While the task runs it shows a progress overlay. On success
 * it sets isBindWeibo on the stored account, saves it and opens the Weibo friends list. On failure
 * it toasts an authorization error. After a cancel, both outcomes only dismiss the overlay.
 */
package parsec.appexpert.activity;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.ToastUtils;

/**
 * 授权完成处理的任务
 */
final class FindFriendAuthCallback extends TaskListener {

	final FindFriendActivity activity;
	
	FindFriendAuthCallback(FindFriendActivity activity){
		this.activity = activity;
	}

	/**
	 * Only onCancel sets this flag and nothing clears it, so one cancel mutes every later result
	 * for this listener.
	 */
	private boolean canceled = false;
	
	ProgressOverlay progressDialog = null;

	@Override
	public final void onStart() {
		progressDialog = new ProgressOverlay(activity, activity.getResources().getString(R.string.grant_get));
		progressDialog.show();

	}

	@Override
	public final void onSuccess(Object result) {
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		
		// A result that arrives after a cancel skips the account update and the navigation.
		if (!canceled) {
		    // The stored account is marked as bound to Weibo and saved before the Weibo friends list
		    // opens.
		    Account account = AccountStorage.loadAccount();
		    account.isBindWeibo = 1;
		    AccountStorage.saveAccount(account);
			ActivityLauncher.openWeiboFriends(activity);
		}

	}

	@Override
	public final void onFailure(Throwable error) {
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		
		if (!canceled) {
			ToastUtils.showToast(activity, activity.getString(R.string.authorizationFail));
		}

	}

	@Override
	public final void onCancel() {
		if (progressDialog != null){
			progressDialog.dismiss();
		}

		canceled = true;
	}

}
