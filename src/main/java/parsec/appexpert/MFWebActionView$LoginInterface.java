package parsec.appexpert;

import parsec.appexpert.login.AccountUrls;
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

		public void login()
		{
			AnalyticsUtils.onEvent(this.owner.context, "WalkActivity_Click_login");
			if (!AccountStorage.isLoggedIn())
			{
				ActivityLauncher.openSettingsWithHandler(this.owner.context, new UserInfoHandler(this));
				return;
			}
			String userInfo = AccountUrls.buildSignedUserInfo();
			this.owner.webView.loadUrl("javascript:mf_user_info('" + userInfo + "')");
		}
	}
