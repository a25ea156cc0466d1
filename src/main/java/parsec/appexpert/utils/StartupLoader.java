/*
 * Starts a ConfigLoadTask when an account is logged in and the stored daily-sign time is not
 * today.
 */
package parsec.appexpert.utils;

import android.content.Context;

import parsec.appexpert.task.TaskExecutor;

public final class StartupLoader
{
	public static void start(Context context)
	{
		if(AccountStorage.isLoggedIn())
		{
			long sign = AppPrefs.getDailySign();
			if(!TimeUtils.isToday(sign))
			{
				TaskExecutor.execute(new ConfigLoadTask(context));
			}
		}
	}
}
