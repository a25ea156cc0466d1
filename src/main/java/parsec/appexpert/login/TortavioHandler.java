/*
 * Step machine for the Tortavio login and bind flow, run on handler8. Message 2224 turns an
 * AccessToken into a new owner account, shows a login or bind overlay, requests user info and arms
 * a 30-second timeout. Message 2223 cancels that timeout and, given user info, starts a StoreTask
 * in login mode or a BindTask otherwise. Messages 2225, 2230 and 2231 end the flow with -1 or -2,
 * and 2228 and 2229 are ignored.
 */
package parsec.appexpert.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.tortavio.aidl.AccessToken;

import java.util.Date;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.task.BindTask;
import parsec.appexpert.task.StoreTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.utils.ToastUtils;

final class TortavioHandler extends Handler {

	final TortavioLogin owner;
	
	TortavioHandler(TortavioLogin paramTortavioLogin) {
		
		this.owner = paramTortavioLogin;

	}

	@Override
	public final void handleMessage(Message message) {
		
		switch (message.what) {
		
		case 2231:
			// Cancel maps to -2, the code LoginBase documents for a cancelled login.
			this.owner.sendResult(-2);
			break;
			
		case 2225:
			String str2 = (String) message.obj;
			try {
				// Any exception from the notice is swallowed so that -1 is still reported.
				ToastUtils.showNotice(str2);
			} catch (Exception localException) {
			}
			this.owner.sendResult(-1);
			break;
			
		case 2224:
			AccessToken at = (AccessToken) message.obj;
			// A null token ends the flow before any overlay is shown.
			if (at == null) {
				AppUtils.logDebugMessage("TortaVioUtils", "tortavio Error AccessToken is empty...");
				this.owner.sendResult(-1);
				break;
			}
			try {
				String access_token = at.a();
				String expires_in = at.b();
				
				if (TextUtils.isEmpty(access_token)) {
					AppUtils.logDebugMessage("TortaVioUtils", "tortavio Error AccessToken.getAccess_token() is empty...");
					this.owner.sendResult(-1);
					break;
				}
				
				Date expires_date = new Date();
				// Example: expires_in "3600" sets the expiry to now plus 3,600,000 ms; a missing
				// or non-numeric value throws, and the catch reports -1.
				expires_date.setTime(System.currentTimeMillis()+ Long.parseLong(expires_in) * 1000L);
				this.owner.account = new Account();
				this.owner.account.token = access_token;
				this.owner.account.pType = "tortavio";
				
				this.owner.account.province = TimeUtils.formatDate(expires_date);
				
				this.owner.account.tortavioToken = at;
				
				// The overlay text is login_loading in login mode and bind_loading otherwise;
				// LoginCallback.onStart sees this overlay already set and does not create another.
				if(this.owner.loginMode) {
					this.owner.loadingDialog = new ProgressOverlay(
							this.owner.context, this.owner.context.getResources()
									.getString(R.string.login_loading));
					this.owner.loadingDialog.show();
				}
				else {
					this.owner.loadingDialog = new ProgressOverlay(
							this.owner.context, this.owner.context.getResources()
									.getString(R.string.bind_loading));
					this.owner.loadingDialog.show();
					
				}
				
				AppUtils.logDebugMessage("TortaVioUtils", "tortavio userinfo...");
				
				// If the SDK object is null, initSdk rebuilds it before the user-info request.
				if(this.owner.tortavio != null) {
					this.owner.tortavio.a(this.owner.userInfoListener);
				}
				else {
					this.owner.initSdk(this.owner.context);
					this.owner.tortavio.a(this.owner.userInfoListener);
				}
				
				// After 30000 ms timeoutTask posts 2230, which reports -1, unless message 2223
				// removes it first.
				owner.handler8.postDelayed(owner.timeoutTask, 30000L);
				
			} catch (Exception e) {
				AppUtils.logDebugMessage("TortaVioUtils", "tortavio Error try catcht " + e.getMessage());
				e.printStackTrace();
				this.owner.sendResult(-1);
			}
			
			break;
			
		case 2228:
		case 2229:
			Object obj = message.obj;
			break;
			
		case 2223:
			
			// Removing the timeout first keeps a late 2230 from reporting -1 after user info has
			// arrived.
			this.owner.handler8.removeCallbacks(this.owner.timeoutTask);
			
			com.tortavio.b.a_2 ti = (com.tortavio.b.a_2) message.obj;
			
			AppUtils.logDebugMessage("TortaVioUtils", "UserInfo : "+ti);
			
			if (ti == null) {
				this.owner.sendResult(-1);
				break;
			}
			
			UserProfile userProfile = UserProfile.fromAccount(ti);
			
			// The profile is stored as Base64 of its JSON text, and its cbUid becomes the account
			// signature.
			this.owner.account.tortavioUserinfo = Base64.encodeToString(userProfile.toJson().getBytes(),Base64.DEFAULT);
			this.owner.account.signature = userProfile.cbUid;
			
			if (this.owner.loginMode) {
				
				this.owner.loginTask = new StoreTask(owner.context, new LoginCallback(owner,owner.context));
				TaskExecutor.execute(owner.loginTask, new Account[] { owner.account, null });
				break;
			} else {
				// TortavioBindCallback updates the stored account in place instead of saving the
				// server's reply as LoginCallback does.
				BindTask bindTask = new BindTask(owner.context, new TortavioBindCallback(owner));
				
				TaskExecutor.execute(bindTask, new Account[] { owner.account });
			}
			
			break;
			
		case 2230:
			String str2t = (String) message.obj;
			// 2230 comes from the timeout or from a user-info error; removing the timer here keeps
			// the timeout from also firing after an error.
			ToastUtils.showNotice(str2t);
			this.owner.handler8.removeCallbacks(this.owner.timeoutTask);
			
			if (this.owner.loadingDialog != null)
				this.owner.loadingDialog.dismiss();
			
			this.owner.sendResult(-1);
			
			break;
		}
	}
}
