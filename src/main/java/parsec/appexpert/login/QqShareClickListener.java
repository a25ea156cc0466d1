/*
 * Handles a click on the QQ share button. It logs an analytics event chosen by the owner's source,
 * then copies the owner's title, image URL, target URL and summary into a Bundle for a new
 * QQLogin. It may then call ShareHelper.shareContent. Finally it forwards the click to the owner's
 * optional clickListener.
 */
package parsec.appexpert.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class QqShareClickListener implements View.OnClickListener {
	final ShareHelper owner;

	QqShareClickListener(final ShareHelper shareHelper) {
		this.owner = shareHelper;
	}

	@Override
	public final void onClick(final View view) {
		// Source values 1 to 9 and 16 each pick one event name; 0, the ShareHelper default, and
		// any other value log nothing.
		if (this.owner.source == 1) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isTortaVio");
		} else if (this.owner.source == 2) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isSetting");
		} else if (this.owner.source == 3) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isMenuTips");
		} else if (this.owner.source == 4) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isSelfBringTop");
		} else if (this.owner.source == 5) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isGuildConfig");
		} else if (this.owner.source == 6) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isGuildCard");
		} else if (this.owner.source == 7) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isGameDetailIntro");
		} else if (this.owner.source == 8) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isFriendBringTop");
		} else if (this.owner.source == 9) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isSelfProfile");
		} else if (this.owner.source == 16) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_QQ_isWebShareGetGold");
		}
		// A fresh QQLogin and Handler are built on every click, so no login state carries over
		// between clicks.
		final QQLogin qqLogin = new QQLogin(this.owner.activity, new Handler());
		final String title = this.owner.title;
		final String imageUrl = this.owner.imageUrl;
		final String targetUrl = this.owner.targetUrl;
		final String summary = this.owner.summary;
		@SuppressWarnings("unused")
		final String description = this.owner.description;
		@SuppressWarnings("unused")
		final String extra = this.owner.extra;
		// A field the owner never received is still put, as a null value under its key;
		// setShareData normally fills these four with ShareConfig defaults first.
		final Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("targetUrl", targetUrl);
		bundle.putString("summary", summary);
		qqLogin.loginWithBundle(bundle);
		// As with Weixin, shareContent runs only for a logged-in user while
		// parsec.appexpert.api2.AppConfig.featureUnlocked is false.
		if (AccountStorage.isLoggedIn() && !parsec.appexpert.api2.AppConfig.featureUnlocked) {
			this.owner.shareContent(this.owner.shareType, "qq");
		}
		// Runs after the share calls, so the listener sees the share already started.
		if (this.owner.clickListener != null) {
			this.owner.clickListener.onClick(view);
		}
	}
}
