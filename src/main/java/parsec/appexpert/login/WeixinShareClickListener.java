/*
 * Handles a click on the Weixin share button. It logs the source's analytics event and sends the
 * owner's target URL, title and summary as a Weixin webpage with scene argument 1. It may then
 * call shareContent and forwards the click to the owner's clickListener. Unlike the Weibo button,
 * it does not require a logged-in user.
 */
package parsec.appexpert.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import parsec.appexpert.AppConfig;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class WeixinShareClickListener implements View.OnClickListener {
	final ShareHelper owner;

	WeixinShareClickListener(final ShareHelper shareHelper) {
		this.owner = shareHelper;
	}

	@Override
	public final void onClick(final View view) {
		// Source 1 to 9 and 16 map to event names; any other value logs nothing.
		if (this.owner.source == 1) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isTortaVio");
		} else if (this.owner.source == 2) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isSetting");
		} else if (this.owner.source == 3) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isMenuTips");
		} else if (this.owner.source == 4) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isSelfBringTop");
		} else if (this.owner.source == 5) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isGuildConfig");
		} else if (this.owner.source == 6) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isGuildCard");
		} else if (this.owner.source == 7) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isGameDetailIntro");
		} else if (this.owner.source == 8) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isFriendBringTop");
		} else if (this.owner.source == 9) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isSelfProfile");
		} else if (this.owner.source == 16) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weixin_isWebShareGetGold");
		}
		// Any exception from this call is swallowed, so the share still proceeds.
		try {
			AppUtils.optimizeMemory(this.owner.context, AppConfig.packageName);
		} catch (Exception ex) {
		}
		final Context context = this.owner.context;
		final String targetUrl = this.owner.targetUrl;
		final String title = this.owner.title;
		final String summary = this.owner.summary;
		@SuppressWarnings("unused")
		final Bitmap thumbnail = this.owner.thumbnail;
		// Passing 1 makes shareWebpage set the request's c_3 to 0; any other value would set it to
		// 1.
		WeixinShareUtils.shareWebpage(context, targetUrl, title, summary, 1);
		// shareContent runs only for a logged-in user while parsec.appexpert.api2.AppConfig.featureUnlocked is false. The
		// Weixin send above happens either way.
		if (AccountStorage.isLoggedIn() && !parsec.appexpert.api2.AppConfig.featureUnlocked) {
			this.owner.shareContent(this.owner.shareType, "weixin");
		}
		// Runs whether or not the send above succeeded, since shareWebpage catches its own
		// exceptions.
		if (this.owner.clickListener != null) {
			this.owner.clickListener.onClick(view);
		}
	}
}
