/*
 * Fetches the daily-sign data from ApiClient2 off the main thread and parses it into a DailySign.
 * On success it shows a DailySignView when sign is "1", then stores the score and refreshes the
 * menu. The sign time is recorded only when the view is shown, so StartupLoader fetches again on
 * each start until that happens.
 */
package parsec.appexpert.utils;

import android.content.Context;

import org.json.JSONObject;

import parsec.appexpert.activity.MenuFragment;
import parsec.appexpert.actionview.DailySignView;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.DailySign;

public final class ConfigLoadTask extends BaseTask
{
	private Context context;
	
	@Override
	protected void onPreExecute()
	{
	}
	
	public ConfigLoadTask(Context context)
	{
		this.context = context;
	}
	
	private DailySign fetchConfig()
	{
		DailySign config = null;
		try
		{
			JSONObject json = ApiClient2.getInstance(context).dailySign();
			config = DailySign.parse(json);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Failure is passed to BaseTask's setError, and the method returns null.
			setError(e);
		}

		return config;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchConfig();
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		DailySign config = (DailySign) result;
		if (succeeded)
		{
			if (config != null && config.sign != null && String.valueOf(1).equals(config.sign))
			{
				DailySignView view = new DailySignView(context);
				view.setData(null, config);
				view.buildContent();
				view.present();
				AppPrefs.setDailySign(System.currentTimeMillis());
			}

			AppPrefs.setScore(config.score);
			if (MenuFragment.instance != null)
				MenuFragment.instance.updateScore();
		}
	}
}
