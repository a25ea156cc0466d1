/*
 * Triggers installation of the APK named by the FilePackageName extra when the service is started.
 * The request is handled directly in onStart before the superclass call. installApk therefore
 * returns before the IntentService queues the intent for its empty onHandleIntent.
 */
package parsec.appexpert.services;

import static parsec.appexpert.utils.AppUtils.logMessage;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import parsec.appexpert.utils.ActivityLauncher;

public class InstallerService extends IntentService {

	public InstallerService() {
		super("InstallerService");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		logMessage("onBind");
		return super.onBind(intent);
	}
	
	@Override
	public void onCreate() {
		logMessage("onCreate");
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		logMessage("onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		logMessage("onStart");
		
		// getExtras sits outside the try, so a null intent throws out of onStart, while missing
		// extras throw inside and are only printed.
		Bundle extras = intent.getExtras();
		try {
			String pkgName = extras.getString("FilePackageName");
			if (!TextUtils.isEmpty(pkgName)) {
				ActivityLauncher.installApk(pkgName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logMessage("onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void setIntentRedelivery(boolean enabled) {
		logMessage("setIntentRedelivery");
		super.setIntentRedelivery(enabled);
	}
}
