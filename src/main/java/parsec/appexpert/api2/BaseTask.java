/*
 * Base for background tasks that records failure and the exception behind it, keeps at most one
 * progress overlay of its own, and turns the recorded error into a toast. A subclass calls
 * setError on failure and later showError, which passes error and defaultResId to
 * AppUtils2.getErrorMessage for the text.
 */
package parsec.appexpert.api2;

import android.content.Context;
import android.os.AsyncTask;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.utils.AppUtils2;

public abstract class BaseTask extends AsyncTask {

	
	/**
	 * Starts true; only setError flips it, and nothing here resets it.
	 */
	public boolean succeeded = true;

	public Exception error = null;
	
	private ProgressOverlay progressDialog = null;
	
	public final void setError(Exception error){
		this.error = error;
		this.succeeded = false;
	}
	
	protected final void showDialog(Context context,int resId) {
		// Dismisses an overlay this task already showed before replacing it, so repeated calls
		// leave only the newest one on screen.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		progressDialog = new ProgressOverlay(context, context.getString(resId));
		progressDialog.show();
	}
	
	public final void showError(Context context,int defaultResId){
		String hint = AppUtils2.getErrorMessage(context, error, defaultResId);
		new ToastOverlay(context,hint).show();
	}
	
	public static void showToast(Context context, int resId){
		new ToastOverlay(context, context.getString(resId)).show();
	}

	protected final void dismissDialog() {
		// The reference is kept after dismissing, so a later showDialog dismisses it again before
		// creating a new one.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
}
