/*
 * Drives the Weibo friend screen while its friend list loads. onStart shows a loading overlay, and
 * each ending callback dismisses it and then switches the screen state. A non-empty result shows
 * the list and sets its items, while an empty result or a cancel shows the no-data view. An error
 * shows a failure toast and the refresh view. Each override also calls the TaskListener method of
 * the same name.
 */
package parsec.appexpert.activity;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.FriendList;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class WeiboFriendsLoadCallback extends TaskListener {
	final WeiboFriendsActivity activity;
	ProgressOverlay          progressDialog = null;

	WeiboFriendsLoadCallback(WeiboFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		WeiboFriendsActivity.showNoData(activity);
		ToastUtils.showToast2(activity.getApplicationContext(),
				R.string.loadingFail);
		super.onCancel();
	}

	@Override
	public final void onFailure(Throwable throwable) {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		ToastUtils.showToast2(activity.getApplicationContext(),
				R.string.loadingFail);
		WeiboFriendsActivity.showRefresh(activity);
		super.onFailure(throwable);
	}

	@Override
	public final void onStart() {
		this.progressDialog = new ProgressOverlay(activity.getApplicationContext(),
				activity.getResources().getString(R.string.loading));
		this.progressDialog.show();
		super.onStart();
	}

	@Override
	public final void onSuccess(Object result) {
		// Here super.onSuccess runs first, while the other overrides call their super method last.
		super.onSuccess(result);
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		// A null result only closes the overlay, and no state view is switched.
		if (result != null) {
			FriendList friendList = (FriendList) result;
			if ((friendList.items != null) && (friendList.items.size() > 0)) {
				WeiboFriendsActivity.showFriendList(activity);
				WeiboFriendsActivity
						.setFriends(activity, friendList.items);
			} else {
				WeiboFriendsActivity.showNoData(activity);
			}
		}
	}
}
