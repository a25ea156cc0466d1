/*
 * Carries out the logout confirmed in the settings dialog. It hides the dialog and finishes
 * whichever of the two static menu activity instances exist. Then it starts a ReloadTask, logs out
 * and clears notifications.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.view.View;

import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.task.ReloadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class LogoutClickListener implements android.view.View.OnClickListener {

	final CustomDialog dialog;
	final MenuSettingFragment fragment;

	LogoutClickListener(MenuSettingFragment owner, CustomDialog dialog) {
		fragment = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.hide();
		
		// Both instances are checked, since SettingNavClickListener shows the settings fragment
		// can sit in either menu activity.
		if(MenuActivity.instance!=null){
			MenuActivity.instance.finish();
		}
		if(JiajiaMenuActivity.instance!=null){
			JiajiaMenuActivity.instance.finish();
		}
		TaskExecutor.execute(new ReloadTask((Context) fragment.activity), new Object[0]);
		AppUtils2.logoutAndClearNotifications((Context) fragment.activity);
	}

}
