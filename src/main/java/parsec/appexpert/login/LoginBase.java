/*
 * Abstract base for the third-party login flows: a subclass starts authorization in authorize and
 * receives activity results in onActivityResult, and its listeners share the account, platform and
 * loadingDialog fields and report the outcome through sendResult.
 */
package parsec.appexpert.login;

import android.content.Intent;
import android.os.Handler;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.model.Account;

public abstract class LoginBase {

	/**
	 * Filled by the platform listener before the login or bind task runs; LoginCallback copies its
	 * tortavioToken onto the account the server returns.
	 */
	public Account account;
	
	/**
	 * When non-null, LoginCallback writes it into pType of the account it saves.
	 */
	protected String platform;

	protected Handler handler;
	
	private String tag = "parsec.appexpert.utils.OtherLogin";
	
	public ProgressOverlay loadingDialog;

	/***
	 * 处理登录结果
	 * -1 失败
	 * -2 取消
	 * 1  成功
	 * @param what
	 */
	public final void sendResult(int what) {
		// Without a handler the result code is dropped.
		if (handler != null)
			handler.sendEmptyMessage(what);
	}

	public abstract void authorize(boolean loginMode);

	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);
}
