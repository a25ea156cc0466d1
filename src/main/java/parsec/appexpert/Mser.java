package parsec.appexpert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.actionview.ActionViewController;
import parsec.appexpert.actionview.AwardActionView;
import parsec.appexpert.actionview.ChatActionView;
import parsec.appexpert.actionview.FloatingSetPanel;
import parsec.appexpert.actionview.ForumActionView;
import parsec.appexpert.actionview.GuildActionView;
import parsec.appexpert.actionview.ImageActionView;
import parsec.appexpert.actionview.QuestionDetailView;
import parsec.appexpert.actionview.ReplyActionView;
import parsec.appexpert.bpush.PushStarter;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.task.BuildPropUploadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.XmppService;

import wei.mark.standout.StandOutWindow;

public class Mser extends Service {
  public static final String HEARTBEAT_TAG = CheckInTask.class
      .getSimpleName();
  public static final String TAG = Mser.class.getSimpleName();
  private boolean serviceBound;
  XmppService xmppService;
  Intent pollIntent = null;
  PendingIntent pollPendingIntent = null;
  private BroadcastReceiver screenReceiver = new MsrActionReceiver(this);
  private BroadcastReceiver screenStateReceiver = new ScreenPowerReceiver(this); 
  DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH",
      Locale.getDefault());
  int pollIntervalSeconds = 60 * 60 * 24;
  CheckInTask heartbeatTask = null;
  private AtomicBoolean running = new AtomicBoolean(false);
  private ServiceConnection serviceConnection = new XmppServiceConnection(this);

	public static String formatTime(long milis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(milis));
	}

	public static void closeAllWindows() {
		try {
			if (ActionView2.instance != null) {
				ActionView2.instance.dismiss();
			}
			if (WebActionView.instance != null) {
				WebActionView.instance.dismiss();
			}
			if (ForumActionView.instance != null) {
				ForumActionView.instance.dismiss();
			}
			if (QuestionDetailView.instance != null) {
				QuestionDetailView.instance.dismiss();
			}
			if (ChatActionView.instance != null) {
     		   ChatActionView.instance.close(true);
			}
  		   if (ProgressOverlay.current != null) {
			   ProgressOverlay.current.dismiss();
			}
  		   if (ImageActionView.current4 != null) {
		       ImageActionView.current4.dismiss();
		    }
		    if(ActionViewController.instance != null)
		    {
			      ActionViewController.instance.dismiss();
		    }
		    if(AwardActionView.current5 != null)
		    {
			      AwardActionView.current5.dismiss();
		    }
		    if(FloatingSetPanel.current3 != null)
			{
				FloatingSetPanel.current3.dismiss();
			}
			if (GuildActionView.currentInstance != null) {
			  GuildActionView.currentInstance.dismiss();
			}
  		   if(ReplyActionView.current6  != null)
  		   {
  			 ReplyActionView.current6.dismiss();
  		   }
			FloatingViewNew.resetState();
			GlobalApplication cxt = GlobalApplication.instance;
			StandOutWindow.b(cxt, FloatingViewNew.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static void resetAppTimestamp(Mser mser, String packageName) {
		SharedPreferences.Editor editor = mser.getSharedPreferences("appexpert.pkgpref.appmeta", 0).edit();
		AppInfo info = AppUtils.loadAppMeta(mser, packageName);
		info.lastUpdate = 0L;
		editor.putString(info.getPkg(), info.serialize());
		editor.commit();
	}

	public static void refreshFloating() {
		FloatingViewNew.showWindow();
	}

	final void startPolling(long interval) {
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (pollPendingIntent != null) {
			mgr.cancel(pollPendingIntent);
		}
		pollIntent = new Intent(this, CheckerServiceReceiver.class);
		pollIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pollPendingIntent = PendingIntent.getBroadcast(this, 0, pollIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis()
				+ interval, interval, pollPendingIntent);
		StringBuilder sb = new StringBuilder();
		String info = "startPolling repeat every " + interval / 1000
				+ " seconds.";
		AppUtils.logMessage(info);
		File root = Environment.getExternalStorageDirectory();
		File logFolder = new File(root.getAbsoluteFile() + "/appexpert/tmp/");
		if (!logFolder.exists()) {
			logFolder.mkdirs();
		}
		String logFile = sb.append(logFolder).append("/poll_")
				.append(dateFormat.format(new Date())).append(".log")
				.toString();
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(logFile, true)));

			writer.write(info);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				writer.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	static CheckInTask clearHeartbeatTask(Mser mser) {
		mser.heartbeatTask = null;
		return null;
	}
 
  	final void saveHeartbeat()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("LastHeartBeatCheck", System.currentTimeMillis());
		editor.commit();
	}
 
	
	public final void showNoFileTypeTip() {
		String tips = this.getString(R.string.nofiletypePleaseChoose);
		ToastOverlay toast = new ToastOverlay(this, tips);
		toast.show();
	}

	public final void showScreenShotTip() {
		String tips = this.getString(R.string.screenShot);
		ToastOverlay toast = new ToastOverlay(this, tips);
		toast.show();
	}

	public final void showWaitScreenShotTip() {
		String tips = this.getString(R.string.waitScreenShotING);
		ToastOverlay toast = new ToastOverlay(this, tips);
		toast.show();
	}

	public final void showSystemScreenShotTip() {
		String tips = String.format(this.getString(R.string.useSystemScreenShot),
				10);
		parsec.appexpert.model.AppConfig config = AppUtils.getRemoteSettings();
		if (!TextUtils.isEmpty(config.screenshotTip)) {
			tips += config.screenshotTip;
		}
		ToastOverlay toast = new ToastOverlay(this, tips);
		toast.show();
	}

	@Override
	public IBinder onBind(Intent i) {
	  AppUtils.logMessage(getClass().getName() +" service binded.");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		 Intent xmppIntent = new Intent(this, XmppService.class);
		    getApplicationContext().bindService(xmppIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		    AppUtils2.logDebug(XmppService.TAG, "doBindXmppService");
		    serviceBound = true;
		    
		AnalyticsUtils.onEventBegin(this, "Mser_Service");
		AnalyticsUtils.onEvent(this, "Mser_OnCreate");
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telManager.listen(new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE);
		
		AppUtils.ensureDirectory(AppConfig.SCREENSHOT_DIR);
		AppUtils.ensureDirectory(AppConfig.ROOT_DIR);
		AppUtils.ensureDirectory(AppConfig.ICON_DIR);
		String packageName = getPackageName();
		AppUtils.logMessage("Package=" + packageName);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		long interval = isScreenOn ? 2000 : 1 * 60 * 1000;
		startPolling(interval);
		IntentFilter heartbeatFilter = new IntentFilter();
		heartbeatFilter.addAction("parsec.appexpert.action.MSR");
		GlobalApplication cxt = GlobalApplication.instance;
		cxt.registerReceiver(screenReceiver, heartbeatFilter);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_SCREEN_ON);
		packageFilter.addAction(Intent.ACTION_SCREEN_OFF);
		getApplicationContext().registerReceiver(screenStateReceiver,
				packageFilter);
		CustomActionLoader loader = new CustomActionLoader();
		
		FloatingViewNew.resetState();
		AppUtils.logMessage(this + " main service onCreate. ");
		saveHeartbeat();
		PushStarter.startWork(getApplicationContext());
		BuildPropUploadTask startupTask = new BuildPropUploadTask(getApplicationContext());
		TaskExecutor.execute(startupTask);
		if ( this.heartbeatTask == null )
		{
			this.heartbeatTask = new CheckInTask(this, (byte) 0);
			TaskExecutor.execute(this.heartbeatTask);
		}
	} 

  @Override
	public void onDestroy() {
	  AppUtils2.logDebug(XmppService.TAG, "doUnbindXmppService");

	  if (serviceBound) {
	    getApplicationContext().unbindService(serviceConnection);
	    serviceBound = false;
	  }
	  AppUtils.logMessage(getClass().getName() +" parsec service destroyed, try to cleanup and restart.");
	  try {
		  startService(new Intent(this, Mser.class));
	   } catch (Exception e) {
		           e.printStackTrace();
        }
		try {
			if (screenReceiver != null) {
				GlobalApplication.instance.unregisterReceiver(screenReceiver);
			}
			if (screenStateReceiver != null) {
				getApplicationContext().unregisterReceiver(screenStateReceiver);
			}
		} catch (Exception e) {
			AppUtils.logMessage(e);
		}
		AnalyticsUtils.onEvent(this, "Mser_OnDestroy");
		AnalyticsUtils.onEventEnd(this, "Mser_Service");
	}

	@Override
	public void onLowMemory() {
		AppUtils.logMessage(getClass().getName() +" service onLowMemory ");
	    super.onLowMemory();
	  }
	    
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_REDELIVER_INTENT;
	}

}
