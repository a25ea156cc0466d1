/*
 * Listener for the task that sends guild invites. On start it shows an inviting progress overlay.
 * On success it dismisses the overlay, closes the invite activity and toasts success. On failure
 * or cancel it dismisses the overlay and toasts failure, leaving the activity open.
 */
package parsec.appexpert.activity;

import parsec.appexpert.R;
import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class GuildInviteSendCallback extends TaskListener 
{
	final GuildInviteActivity activity;
	ProgressOverlay progressDialog = null;
	
	GuildInviteSendCallback(GuildInviteActivity act) {
		activity = act;
	}
	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressOverlay(activity.getApplicationContext(),
        		 activity.getResources().getString(R.string.inviteing));
		progressDialog.show();
	}

	@Override
	public void onSuccess(Object obj) {
		super.onSuccess(obj);
		// The null check covers a result that arrives without onStart having created the overlay.
		if(progressDialog != null)
			progressDialog.dismiss();
		activity.finish();
		// The toast uses the application context, so it still shows after finish() has been
		// called.
		ToastUtils.showToast2(activity.getApplicationContext(),R.string.inviteSucc);
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		if(progressDialog != null)
			progressDialog.dismiss();
		ToastUtils.showToast2(activity.getApplicationContext(),R.string.invitefail);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if(progressDialog != null)
			progressDialog.dismiss();
		ToastUtils.showToast2(activity.getApplicationContext(),R.string.invitefail);
	}
	
}
