package parsec.appexpert;

import android.webkit.JavascriptInterface;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

public class MFWebActionView$LoginInterface
	{
		final MFWebActionView owner;

		public MFWebActionView$LoginInterface(MFWebActionView view)
		{
			this.owner = view;
		}

		@JavascriptInterface
		public void login()
		{
			if (!this.owner.isOwnPage())
				return;
			AnalyticsUtils.onEvent(this.owner.context, "WalkActivity_Click_login");
			if (!AccountStorage.isLoggedIn())
			{
				ActivityLauncher.openSettingsWithHandler(this.owner.context, new UserInfoHandler(this));
				return;
			}
			// The bridge runs off the UI thread, so the page gets the user info through the handler.
			new UserInfoHandler(this).sendEmptyMessage(1);
		}
	}
