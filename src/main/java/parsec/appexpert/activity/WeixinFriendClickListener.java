/*
 * Shares the app's web page to Weixin from the find-friend screen, using the url, title and
 * description from the ShareConfig instance with a final argument of 1. It then records the share
 * through shareTo with the key weixin.
 */
package parsec.appexpert.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.AppConfig;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ShareConfig;

final class WeixinFriendClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	WeixinFriendClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(this.activity,
				"FindFriend_Click_butn_weixin_friend");
		BitmapFactory.decodeResource(this.activity.getResources(),
				R.drawable.icon_logo);
		ShareConfig shareConfig = ShareConfig.getInstance(this.activity
				.getApplicationContext());
		// Any exception from optimizeMemory is caught and ignored, so the share still goes ahead.
		try {
			AppUtils.optimizeMemory(activity, AppConfig.packageName);
		} catch (Exception exception) {
		}
		WeixinShareUtils.shareWebpage(this.activity, shareConfig.url,
				shareConfig.title, shareConfig.description, 1);
		activity.shareTo("weixin");
	}
}
