/*
 * LoginBase for Tortavio. The constructor wires handler8 (a TortavioHandler), the authorize and
 * user-info listeners and the timeout task to this instance, then builds the SDK object in
 * initSdk. authorize stores the mode, calls b on the SDK object and passes authListener to a; from
 * then on every result flows through handler8. Static helpers read the stored bind flag and check
 * for the installed Tortavio package.
 */
package parsec.appexpert.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.tortavio.aidl.AccessToken;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.task.StoreTask;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;

public final class TortavioLogin extends LoginBase {

	private String appKey;
	private String appSecret;
	
	com.tortavio.a_2 tortavio;
	Context context;
	/**
	 * Boxed; set by authorize and read by TortavioHandler for messages 2224 and 2223.
	 */
	Boolean loginMode;
	StoreTask loginTask;
	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so the listeners and
	 * the timeout are all handled there.
	 */
	Handler handler8;
	com.tortavio.a.a_2 authListener;
	com.tortavio.a.e userInfoListener;
	Runnable timeoutTask;
	
	public TortavioLogin(Context paramContext, Handler paramHandler) {
	
		this.handler8 = new TortavioHandler(this);
		this.authListener = new TortavioAuthorizeListener(this);
		this.userInfoListener = new TortavioUserInfoListener(this);
		this.timeoutTask = new TortavioTimeoutTask(this);
		
		this.context = paramContext;
		this.handler = paramHandler;
		
		this.initSdk(this.context);
		
	}

	public static boolean isBound() {
		
		Account account = AccountStorage.loadAccount();
		
		// Only isBindTortavio equal to 1 counts; a missing account gives false.
		if ((account != null) && (1 == account.isBindTortavio)) {
			return true;
		}
		
		return false;
		
	}

	public static boolean isTortavioInstalled() {
		boolean flag = false;
		try {
			PackageInfo packageinfo = GlobalApplication.instance.getPackageManager().getPackageInfo(
					"com.tortavio", 0);
			// True only for an installed package with versionCode at least 460; a missing package
			// throws NameNotFoundException and gives false.
			if (packageinfo != null && packageinfo.versionCode >= 460)
				flag = true;
		} catch (android.content.pm.PackageManager.NameNotFoundException ex) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Nothing is forwarded: this flow receives its results through the listeners and handler8.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}

	public final void initSdk(Context context)
	{	
		this.appKey = context.getString(R.string.TORTAVIO_CONSUMER_KEY);
		this.appSecret = context.getString(R.string.TORTAVIO_CONSUMER_SECRET);
		
		String cb = context.getString(R.string.TORTAVIO_SCHEME) + "://" + context.getString(R.string.TORTAVIO_HOST);
		
		// TortavioHandler also calls initSdk when tortavio is null, replacing the SDK object.
		tortavio = new com.tortavio.a_2(context, this.appKey, this.appSecret, "msg.sendusernotice,msg.sendsysnotice", cb);
	}
	
	/**
	 * Needs a stored account, because the account's tortavioToken is read without a null check;
	 * the token is passed to a, then the callback and the profile's uid.
	 */
	public final void startLogin(UserProfile user)
	{
		String uid = user.uid;
		TortavioAuthCallback callback = new TortavioAuthCallback(this);
		
		Account account = AccountStorage.loadAccount();
		AccessToken token = account.tortavioToken;
		tortavio.a(token);
		tortavio.a(callback,uid);
	}
	
	@Override
	public final void authorize(boolean mode)
	{
		loginMode = mode;
		AppUtils.logDebugMessage("TortaVioUtils","tortavio authorize...");
		tortavio.b();
		tortavio.a(authListener);
	}

}
