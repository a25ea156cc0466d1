/*
 * Starts a background download for a URL passed in the start intent. The work happens in onStart,
 * since onHandleIntent is empty. The URL is read from EXTRA_MSG_URL, falling back to DOWNLOAD_URL,
 * and handed to a DownloadTask run through TaskExecutor. Because the superclass onStart is called
 * first, the IntentService still queues the intent for its own worker.
 */
package parsec.appexpert.services;

import static parsec.appexpert.utils.AppUtils.logMessage;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.DownloadTask;

public class DownloadService extends IntentService {

	public DownloadService() {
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
		super.onStart(intent, startId);
		
		try {
			// A null intent or missing extras throws here and is only logged; if both keys are
			// absent, a null URL is passed to the task.
			Bundle extras = intent.getExtras();
			String url = extras.getString("EXTRA_MSG_URL");
			if (TextUtils.isEmpty(url)) {
				url = extras.getString("DOWNLOAD_URL");
			}
			DownloadTask task = new DownloadTask(this);
			TaskExecutor.execute(task, new String[]{ url });
		} catch (Exception ex) {
			logMessage(ex);
		}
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
