/*
 * Maintains an ongoing notification that cannot be cleared and lets the user toggle a floating
 * window. showNotification builds it under id 100000 when AppConfig.featureUnlocked is set.
 * Tapping the body starts this service with type 1, and the toggle views start it with type 2 or
 * 3, as chosen in createPendingIntent from the first enabled app's toggle flag. In onStartCommand,
 * type 1 launches a fixed package, type 2 clears the toggle, rebuilds the notification and calls
 * StandOutWindow.b for FloatingViewNew, and type 3 sets the toggle and rebuilds the notification.
 */
package parsec.appexpert.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.BitmapUtils;
import parsec.appexpert.utils.ToastUtils;

import wei.mark.standout.StandOutWindow;

public class PermanentNotifierService extends IntentService {

	public PermanentNotifierService() {
		super("InstallerService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {
			// Null intents or extras skip the dispatch but still reach the superclass call.
			if (intent == null || intent.getExtras() == null)
				return super.onStartCommand(intent, flags, startId);
			
			Bundle extras = intent.getExtras();
			int type = extras.getInt("EXTRA_TYPE");
			// EXTRA_APP is filled by createPendingIntent; the type 1 body intent carries none, so
			// appInfo is null in that case and is not used.
			AppInfo appInfo = (AppInfo)extras.getSerializable("EXTRA_APP");
			switch (type) {
			case 1:
				ActivityLauncher.launchApp("com.tencent.mm");
				break;
			case 2:
				// hidden weijia
				if (appInfo != null) {
					// The toggle is saved before showNotification runs because createPendingIntent
					// reads it back through findFirstEnabledApp to choose the icon, text and next
					// action.
					appInfo.toggle = false;
					AppUtils.saveAppMeta(GlobalApplication.instance, appInfo);
					
					// renew notify
					showNotification();
					
					// hide floating
					StandOutWindow.b(GlobalApplication.instance, FloatingViewNew.class);
				}					 
				
				// tips
				ToastUtils.showToast(R.string.weijia_floating_close_toast);
				
				break;
			case 3:
				// show weijia
				if (appInfo != null) {
					appInfo.toggle = true;
					AppUtils.saveAppMeta(GlobalApplication.instance, appInfo);
					showNotification();
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
	}
	
	public static void showNotification() {
		// Below API 11, or without featureUnlocked, nothing is posted and any notification already
		// shown is left unchanged.
		if (!AppConfig.featureUnlocked || Build.VERSION.SDK_INT < 11)
			return;
		
		try {
			Intent intent = new Intent(GlobalApplication.instance, PermanentNotifierService.class);
			intent.putExtra("EXTRA_TYPE", 1);

			NotificationManager nm = (NotificationManager) GlobalApplication.instance
					.getSystemService(Context.NOTIFICATION_SERVICE);
			String tickerText = GlobalApplication.instance.getString(R.string.app_weijia_desc);

			long when = System.currentTimeMillis();
			// Request code 0 here and 1 for the toggles keep the two PendingIntents distinct even
			// though both target this service; FLAG_UPDATE_CURRENT replaces the stored extras on
			// each rebuild.
			PendingIntent contentIntent = PendingIntent.getService(
					GlobalApplication.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification(R.drawable.notifier_logo_new, tickerText,
					when);
			notification.contentIntent = contentIntent;
			RemoteViews views = new RemoteViews(GlobalApplication.instance.getPackageName(),
					R.layout.notifier_permanent);
			notification.contentView = views;

			views.setTextViewText(R.id.line1, tickerText);
			// Each createPendingIntent call also sets the toggle icon and the line2 text on
			// contentView, so these calls must come after contentView is assigned.
			views.setOnClickPendingIntent(R.id.toggle, createPendingIntent(notification));
			views.setOnClickPendingIntent(R.id.layout_toggle, createPendingIntent(notification));
			notification.defaults = 0;
			// FLAG_NO_CLEAR keeps the notification through a user's clear-all; cancelNotification
			// removes it by the same id 100000.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			nm.notify(100000, notification);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void cancelNotification() {
		try {
			NotificationManager nm = (NotificationManager) GlobalApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(100000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * When the first enabled app's toggle is on, this shows ico_choose_p with the open text and
	 * makes a tap send type 2; when the toggle is off, it shows ico_choose with the close text and
	 * sends type 3. A null result from findFirstEnabledApp throws, and showNotification catches it
	 * before notify, so nothing is posted.
	 */
	private static PendingIntent createPendingIntent(Notification notification) {
		AppInfo appInfo = AppUtils.findFirstEnabledApp();
		Intent intent = new Intent(GlobalApplication.instance, PermanentNotifierService.class);
		intent.putExtra("EXTRA_APP", appInfo);
		
		if (appInfo.toggle) {
			notification.contentView.setImageViewBitmap(R.id.toggle, 
					BitmapUtils.decodeResource(GlobalApplication.instance, R.drawable.ico_choose_p));
			notification.contentView.setTextViewText(R.id.line2, GlobalApplication.instance.getString(R.string.weijia_floating_open_desc));
			intent.putExtra("EXTRA_TYPE", 2);
		} else {
			notification.contentView.setImageViewBitmap(R.id.toggle, 
					BitmapUtils.decodeResource(GlobalApplication.instance, R.drawable.ico_choose));
			notification.contentView.setTextViewText(R.id.line2, GlobalApplication.instance.getString(R.string.weijia_floating_close_desc));
			intent.putExtra("EXTRA_TYPE", 3);
		}
		
		return PendingIntent.getService(GlobalApplication.instance, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
}
