/*
 * Task listener for adding a friend. It shows a progress overlay while the task runs and dismisses
 * it when the task ends. On success it toasts the returned message; on failure or cancel it shows
 * a fixed add-failed toast.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.widget.Toast;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

/**
 * 添加好友处理的任务
 */
final class FindFriendAddCallback extends TaskListener {

	final FindFriendActivity activity;
	public FindFriendAddCallback(FindFriendActivity activity,Context context){
		this.activity = activity;
		this.context = context;
	}

	private ProgressOverlay progressDialog = null;
	private Context context;

	@Override
	public final void onStart() {
		// Any earlier overlay is dismissed first, so a second start leaves only one overlay on
		// screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressOverlay(context, activity.getResources().getString(
				R.string.addLoading));
		progressDialog.show();

	}

	@Override
	public final void onSuccess(Object result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A null result shows no toast. Any other result must be a String, or the cast throws.
		if(result != null){
			String msg = (String) result;
			// Only the piece after the first '@' is shown. For example, "x@done" shows "done", and
			// "a@b@c" shows only "b".
			if (msg.contains("@")) {
				msg = msg.split("@", -1)[1];
			}
			ToastUtils.showToast(context, msg);
		}
		
	}

	@Override
	public final void onFailure(Throwable error) {
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		Toast.makeText(context, activity.getResources().getString(
				R.string.addfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel() {
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		Toast.makeText(context, activity.getResources().getString(
				R.string.addfail), Toast.LENGTH_SHORT).show();
	}

}
