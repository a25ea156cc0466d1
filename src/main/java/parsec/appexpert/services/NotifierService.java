/*
 * Dispatches actions from start intents by their integer EXTRA_TYPE. The work runs in
 * onStartCommand on the main thread, before the superclass call. It uses
 * GlobalApplication.instance as its context, which is why each started activity needs
 * FLAG_ACTIVITY_NEW_TASK. Depending on the type, it opens a browser, launches or shows an app,
 * opens a question, shows award or app views, or opens one of several activities.
 */
package parsec.appexpert.services;

import static parsec.appexpert.utils.AppUtils.logMessage;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.Mser;
import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.actionview.AwardActionView;
import parsec.appexpert.actionview.ActionViewController;
import parsec.appexpert.activity.TortavioMembersActivity;
import parsec.appexpert.activity.MFAwardActivity;
import parsec.appexpert.activity.MFMenuAwardActivity;
import parsec.appexpert.activity.MainActivity;
import parsec.appexpert.activity.RankActivity;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Reply;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;

public class NotifierService extends IntentService {

	public NotifierService() {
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
	protected void onHandleIntent(Intent intent) {}

	@Override
	public void onStart(Intent intent, int startId) {
		logMessage("onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logMessage("onStartCommand");
		
		Bundle extras = intent.getExtras();
		// getInt yields 0 when EXTRA_TYPE is absent, and 0 passes every test below without acting;
		// a null intent or null extras throws here because nothing catches it.
		int type = extras.getInt("EXTRA_TYPE");
		if (type == 2 || type == 8 || type == 21)
			ActivityLauncher.openBrowser(extras.getString("EXTRA_MSG_URL"));
		else if (type == 4)
			ActivityLauncher.launchApp(extras.getString("EXTRA_MSG_PACKAGE"));
		else if (type == 3)
			ActionView2.show(GlobalApplication.instance, AppUtils.loadAppMeta(GlobalApplication.instance, extras.getString("EXTRA_MSG_PACKAGE")));
		else if (type == 9)
			FloatingViewNew.openQuestion((Reply)extras.getSerializable("EXTRA_TOPIC_ID"));
		else if (type == 6) {
			// Both AppConfig flags must be set to use the award activity; otherwise the award view
			// is built and presented directly over the application context.
			if (AppConfig.featureLocked && AppConfig.featureActive) {
				Intent intent2 = new Intent(GlobalApplication.instance, MFMenuAwardActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GlobalApplication.instance.startActivity(intent2);
			} else {
				AwardActionView awardView = new AwardActionView(GlobalApplication.instance);
				awardView.createStandaloneView();
				awardView.present();
			}
		} else if (type == 7) {
			// The AppInfo gets only appId and pkg from the extras, and its other fields keep their
			// defaults.
			AppInfo appInfo = new AppInfo();
			appInfo.appId = extras.getString("EXTRA_APP");
			appInfo.pkg = extras.getString("EXTRA_MSG_PACKAGE");
			
			if (AppConfig.featureLocked && AppConfig.featureActive) {
				Intent intent2 = new Intent(GlobalApplication.instance, MFAwardActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.putExtra("EXTRA_APP", appInfo);
				GlobalApplication.instance.startActivity(intent2);
			} else {
				ActionViewController controller = new ActionViewController(GlobalApplication.instance);
				controller.show(null, appInfo);
				controller.present();
			}
		} 
		else if (type == 20) {
			Intent intent2 = new Intent(GlobalApplication.instance, RankActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// EXTRA_APP is read and forwarded as a string here, whereas type 7 sends an AppInfo
			// object under the same key.
			intent2.putExtra("EXTRA_APP", intent.getStringExtra("EXTRA_APP"));
			GlobalApplication.instance.startActivity(intent2);
		}
		else if (type != 100 && type != 17
				&& type != 18
				&& type != 19
				&& type != 23) {
			// Types 100, 17, 18, 19 and 23 skip this block and open MainActivity with
			// EXTRA_UPDATE_ALL set to 0; every other type that reaches here does nothing unless it
			// is 22 or 24.
			if (type == 22) {
				Intent intent2 = new Intent(GlobalApplication.instance, TortavioMembersActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GlobalApplication.instance.startActivity(intent2);
				
				Mser.closeAllWindows();
			} else if (type == 24) {
				Intent intent2 = new Intent(GlobalApplication.instance, MainActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.putExtra("EXTRA_UPDATE_ALL", 1);
				GlobalApplication.instance.startActivity(intent2);
			}
		} else {
			Intent intent2 = new Intent(GlobalApplication.instance, MainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.putExtra("EXTRA_UPDATE_ALL", 0);
			GlobalApplication.instance.startActivity(intent2);
		}

		// The superclass call comes last, so the IntentService queues the intent only after the
		// dispatch above has run.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void setIntentRedelivery(boolean enabled) {
		logMessage("setIntentRedelivery");
		super.setIntentRedelivery(enabled);
	}
}
