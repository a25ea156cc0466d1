/*
 * Hosts child activities: it starts one through the local activity manager and uses that child's
 * window decor view as its own content. A fresh start or a new intent shows a splash and hands the
 * intent to MainIntentRunnable one second later. A restore from saved state calls handleIntent at
 * once. handleIntent picks the child to show. onCreate also registers a close broadcast receiver,
 * which onDestroy unregisters, and every pause stops all audio.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.LayoutUtils;
import parsec.appexpert.utils.MiuiUtils;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.audio.AudioPlayer;

public class MainActivity extends BaseActivityGroup {
	/**
	 * Set by handleIntent only on the path where featureUnlocked is false; true when the handled
	 * intent had no EXTRA_MSG_PACKAGE.
	 */
	boolean noPackage;
	
	/**
	 * Non-null exactly while registered. The null check in onCreate keeps it from being registered
	 * twice, and onDestroy unregisters it and clears it.
	 */
	private MainFinishReceiver closeReceiver;

	/**
	 * The dialog appears only when MiuiUtils.isMiui is true and AppUtils.isShotPending still
	 * reports the "MIUI_V5" key. Any exception is printed and swallowed, so the caller's launch
	 * continues.
	 */
	private void showMiuiV5Dialog() {
		try {
			if (MiuiUtils.isMiui()) {
				final String key = "MIUI_V5";
				boolean miuiPrompt = AppUtils.isShotPending(this, key);
				if (miuiPrompt) {
					CustomDialog customDialog = new CustomDialog(this);
					customDialog.setMessageRes(R.string.miui_v5_dialog_content);
					customDialog.setAckCheckBox(new MainMiuiDialogListener(this, customDialog));
					customDialog.setConfirmRes(R.string.miui_v5_dialog_confirm, new MainPackageRateListener(this));
					customDialog.show();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void handleIntent(Intent intent) {
		// The featureUnlocked branch ignores every extra of the intent and always shows
		// JiajiaMenuActivity.
		if (AppConfig.featureUnlocked) {
			Intent myintent = new Intent(MainActivity.this, JiajiaMenuActivity.class);
			final Window w = getLocalActivityManager().startActivity(
					JiajiaMenuActivity.class.getName(),
					myintent);
			setContentView(w.getDecorView());
			showMiuiV5Dialog();
			return;
		}
		
		String packageName = intent.getStringExtra("EXTRA_MSG_PACKAGE");
		String version = intent.getStringExtra("EXTRA_MSG_VER");
		String versionName = intent.getStringExtra("EXTRA_MSG_VERNAME");
		int from_shortcut = intent.getIntExtra("EXTRA_MSG_FROM_SHORTCUT", 0);
		
		AppUtils.logMessage("MainActivity.onNewIntent.packageName:" + packageName);
		
		noPackage = TextUtils.isEmpty(packageName);
			
		if (noPackage) {
			final Intent myintent = new Intent(this, MenuActivity.class);
			// EXTRA_UPDATE_ALL is read from getIntent(), the intent stored on the activity, not
			// from the intent argument, and defaults to 1 when absent.
			myintent.putExtra("EXTRA_UPDATE_ALL",
					getIntent().getIntExtra("EXTRA_UPDATE_ALL", 1));
			final Window w = this.getLocalActivityManager().startActivity(
					MenuActivity.class.getName(),
					myintent);
			setContentView(w.getDecorView());
			
			showMiuiV5Dialog();
		}
		else {
			// Only a non-empty package name reaches this branch. The four package extras are
			// copied so the child activity sees them.
			Intent myintent = new Intent(this, WalkActivity.class);
			myintent.putExtra("EXTRA_MSG_PACKAGE", packageName);
			myintent.putExtra("EXTRA_MSG_VER", version);
			myintent.putExtra("EXTRA_MSG_VERNAME", versionName);
			myintent.putExtra("EXTRA_MSG_FROM_SHORTCUT", from_shortcut);
			
			final Window w = this.getLocalActivityManager().startActivity(
					WalkActivity.class.getName(),
					myintent);
			setContentView(w.getDecorView());
		}
	}
			
	/**
	 * A non-null bundle means a restore, which skips the splash. onNewIntent passes null, so every
	 * new intent shows the splash and waits again.
	 */
	private void handleLaunch(Intent intent, Bundle bundle) {
		if (null != bundle) {
			handleIntent(intent);
		}
		else {
			setContentView(R.layout.splash);
			
			// R.string.pid is compared with three fixed values, each with its own channel
			// drawable. Any other value hides the icon, and when featureLocked is true the icon is
			// left as the layout defines it.
			if (!AppConfig.featureLocked) {
				final View iconView = findViewById(R.id.channel_icon);
				
				if ("10001".equals(getString(R.string.pid))) {
					iconView.setBackgroundResource(R.drawable.wanyou_91);
				}
				else if ("10002".equals(getString(R.string.pid))) {
					iconView.setBackgroundResource(R.drawable.wanyou_android);
				}
				else if ("10013".equals(getString(R.string.pid))) {
					iconView.setBackgroundResource(R.drawable.wanyou_youyishichang);
				}
				else {
					iconView.setVisibility(View.GONE);
				}
			}
			
			new Handler().postDelayed(
					new MainIntentRunnable(this, intent), 
					1000);
		}
	}

	// Opens the version guide once per build when the configured prefix matches.
	static void checkVersionUpgrade(MainActivity activity) {
		String versionPrefix = ShareConfig.getInstance(activity.getApplicationContext()).versionPrefix;
		// All three tests must pass. For example, with prefix "2.", version "2.1" and stored last
		// version "2.0", the tips open and "2.1" is stored. The next call then fails the third
		// test, so the guide shows once per version.
		if (!TextUtils.isEmpty(ShareConfig.getInstance(activity.getApplicationContext()).configId)
				&& String.valueOf(parsec.appexpert.AppConfig.versionName).startsWith(versionPrefix)
				&& !AppPrefs.getLastVersion().equals(parsec.appexpert.AppConfig.versionName)) {
			ActivityLauncher.openTips(activity.getApplicationContext(), Boolean.valueOf(false), 0, new String[0]);
			AppPrefs.setLastVersion(parsec.appexpert.AppConfig.versionName);
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        handleLaunch(getIntent(), savedInstanceState);
        
        // The launcher shortcut is created only when checkAndMarkShortcut returns false.
        if (!AppUtils.checkAndMarkShortcut()) {
            AppUtils2.createLauncherShortcut();
        }
        
        if (null == closeReceiver) {
	        final IntentFilter filter = new IntentFilter();
			filter.addAction("parsec.appexpert.action.CloseMain");
			closeReceiver = new MainFinishReceiver(this);
			registerReceiver(closeReceiver, filter);
        }
		
	    WeixinShareUtils.registerWeixin(this);
		
		// MainPushTask receives this activity twice and runs on TaskExecutor.
		TaskExecutor.execute(new MainPushTask(this, this));
		
		LayoutUtils.computeColumnWidth(this);
     }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != closeReceiver) {
			unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}
	}
    
    @Override 
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	handleLaunch(intent, null);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
    	// Runs on every pause, including when a child or another screen covers this one.
    	AudioPlayer.stopAll();
    }
}
