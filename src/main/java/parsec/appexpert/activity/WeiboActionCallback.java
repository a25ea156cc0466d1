/*
 * Reports the progress and outcome of a Weibo add or invite request. onStart replaces any existing
 * overlay with a new loading overlay, and each of the other callbacks dismisses it first. The
 * action string given at construction, add or invite, chooses the message: onCancel and onFailure
 * show the same failure toast, and onSuccess shows the result text for add or a fixed success text
 * for invite.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class WeiboActionCallback extends TaskListener {
	final WeiboFriendsActivity activity;
	/**
	 * Only "add" and "invite" produce a toast; with any other action the overlay just closes.
	 */
	private String action;
	private Context context;
	private ProgressOverlay progressDialog = null;

	public WeiboActionCallback(WeiboFriendsActivity activity,
			Context context, String action) {
		this.activity = activity;
		this.context = context;
		this.action = action;
	}

	@Override
	public final void onCancel() {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		if (this.action.equals("add"))
			ToastUtils.showToast2(this.context, R.string.addfail);
		else if (this.action.equals("invite"))
			ToastUtils.showToast2(this.context, R.string.invitefail);
	}

	@Override
	public final void onFailure(Throwable throwable) {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		if (this.action.equals("add"))
			ToastUtils.showToast2(this.context, R.string.addfail);
		else if (this.action.equals("invite"))
			ToastUtils.showToast2(this.context, R.string.invitefail);
	}

	@Override
	public final void onStart() {
		// Dismissing an earlier overlay keeps a repeated start from leaving a stale one on screen.
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		this.progressDialog = new ProgressOverlay(this.context,
				activity.getResources().getString(R.string.addLoading));
		this.progressDialog.show();
	}

	@Override
	public final void onSuccess(Object result) {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		// A null result only closes the overlay, and no toast is shown.
		if (result != null) {
			String message = (String) result;
			// Only the part between the first and second @ is kept: "id@Added" shows "Added",
			// "a@b@c" shows "b", and "a@" shows an empty string.
			if (message.contains("@"))
				message = message.split("@", -1)[1];
			if (this.action.equals("add"))
				ToastUtils.showToast(this.context, message);
			else if (this.action.equals("invite"))
				ToastUtils.showToast2(this.context, R.string.inviteSucc);
		}
	}
}
