/*
 * LoginBase for QQ: the constructor passes the TENCENT_APP_ID string and the application context
 * to d.a and keeps the result, authorize hands the activity and a QQLoginListener to that object,
 * and onActivityResult forwards activity results to it.
 */
package parsec.appexpert.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import parsec.appexpert.R;
import parsec.appexpert.task.StoreTask;

public final class QQLogin extends LoginBase {

	private Activity activity;
	/**
	 * The application context, not the activity, is what QQLoginListener hands to the StoreTask
	 * and LoginCallback.
	 */
	Context appContext;
	private com.tencent.tauth.d tencent;

	private String tag2 = "parsec.appexpert.QQLogin";
	
	/**
	 * Boxed Boolean set by authorize and unboxed by QQLoginListener, so authorize must run before
	 * its success callback.
	 */
	Boolean loginMode;

	StoreTask loginTask;

	public QQLogin(Activity paramActivity,
			Handler paramHandler) {
		
		this.activity = paramActivity;
		this.appContext = paramActivity.getApplicationContext();
		this.handler = paramHandler;
		
		Context context = this.appContext;
		tencent = com.tencent.tauth.d.a(
				context.getString(R.string.TENCENT_APP_ID), context);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		// tencent is null only if the SDK call in the constructor returned null; results are then
		// ignored.
		if(tencent != null)
			tencent.a(requestCode, resultCode, data);
	}
	
	public final void loginWithBundle(Bundle params) {
		// The QQBundleListener callbacks only log, so this call never reports through sendResult.
		tencent.a(activity, params, new QQBundleListener(this));
	}

	@Override
	public final void authorize(boolean loginMode) {
		
		this.loginMode = loginMode;

		tencent.a(activity, "", new QQLoginListener(this));
	}

}
