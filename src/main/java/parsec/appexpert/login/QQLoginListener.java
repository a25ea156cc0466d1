/*
 * Turns the QQ authorize callbacks into results. On success with both access_token and openid
 * present, it builds a new owner Account holding the token, the expiry date and the openid. In
 * login mode it then runs a StoreTask whose LoginCallback reports the final result; otherwise it
 * reports 1 at once. Cancel reports -2; an error, a null response, a missing field or any
 * exception reports -1.
 */
package parsec.appexpert.login;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

import parsec.appexpert.model.Account;
import parsec.appexpert.task.StoreTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.utils.ToastUtils;

final class QQLoginListener implements com.tencent.tauth.c {
	final QQLogin owner;

	QQLoginListener(QQLogin tencentLogin) {
		this.owner = tencentLogin;
	}

	@Override
	public final void a() {

		this.owner.sendResult(-2);

	}

	@Override
	public final void a(com.tencent.tauth.f error) {

		this.owner.sendResult(-1);
		
		try {
			// Any exception while showing the notice is swallowed, so the -1 already sent stands.
			ToastUtils.showNotice(error.b);
		} catch (Exception e) {

		}
	}

	@Override
	public final void a(JSONObject response) {

		try {

			if (response == null) {
				this.owner.sendResult(-1);
				return;
			}

			String access_token = response
					.optString("access_token");
			// optString gives "" for a missing key; an empty or non-numeric expires_in makes
			// parseLong throw, and the catch below reports -1.
			String expires_in = response.optString("expires_in");
			String openid = response.optString("openid");

			if (!TextUtils.isEmpty(access_token)
					&& !TextUtils.isEmpty(openid)) {

				// Example: expires_in "7776000" gives now plus 7,776,000,000 ms, about 90 days
				// ahead.
				Date expires_date = new Date();
				expires_date.setTime(System.currentTimeMillis()
						+ Long.parseLong(expires_in) * 1000L);

				this.owner.account = new Account();
				this.owner.account.token = access_token;
				this.owner.account.pType = "qq";
				
				// The formatted expiry goes into province and the openid into signature; the
				// StoreTask receives these values in this Account.
				this.owner.account.province = TimeUtils.formatDate(expires_date);
				this.owner.account.signature = openid;

				if (this.owner.loginMode) {
					
					this.owner.platform = "qq";

					this.owner.loginTask = new StoreTask(this.owner.appContext,
							new LoginCallback(this.owner, this.owner.appContext));
					// The account is the task's first parameter and the second element is passed
					// as null.
					TaskExecutor.execute(this.owner.loginTask, new Account[] {
							this.owner.account, null });
				} else {
					
					this.owner.sendResult(1);
				}
			}

			else {
				
				this.owner.sendResult(-1);
			}
		}

		catch (Exception e) {

			this.owner.sendResult(-1);
			
			e.printStackTrace();
		}

	}
}
