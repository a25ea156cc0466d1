/*
 * Handles a click on the Weibo share button. It logs the source's analytics event and sends a
 * logged-out user to the login prompt. Otherwise it either shares at once or starts a Weibo login
 * whose result flows through LoginResultHandler, BindTask and WeiboLoginCallback before sharing.
 */
package parsec.appexpert.login;

import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class WeiboShareClickListener implements View.OnClickListener {
	final ShareHelper owner;

	WeiboShareClickListener(final ShareHelper shareHelper) {
		this.owner = shareHelper;
	}

	@Override
	public final void onClick(final View view) {
		// Same source-to-event mapping as the other share buttons; unlisted values log nothing.
		if (this.owner.source == 1) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isTortaVio");
		} else if (this.owner.source == 2) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isSetting");
		} else if (this.owner.source == 3) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isMenuTips");
		} else if (this.owner.source == 4) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isSelfBringTop");
		} else if (this.owner.source == 5) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isGuildConfig");
		} else if (this.owner.source == 6) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isGuildCard");
		} else if (this.owner.source == 7) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isGameDetailIntro");
		} else if (this.owner.source == 8) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isFriendBringTop");
		} else if (this.owner.source == 9) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isSelfProfile");
		} else if (this.owner.source == 16) {
			AnalyticsUtils.onEvent(this.owner.context, "Share_to_weibo_isWebShareGetGold");
		}
		if (!AccountStorage.isLoggedIn()) {
			ActivityLauncher.promptLogin(this.owner.context);
			// Returning here also skips the owner's clickListener.
			return;
		}
		// Either a Weibo login or an earlier bind suffices, e.g. a user logged in through another
		// platform with isBindWeibo 1 shares directly.
		if (WeiboLogin.isWeiboLoggedIn() || AccountStorage.loadAccount().isBindWeibo == 1) {
			this.owner.shareContent(this.owner.shareType, "weibo");
		} else {
			// Stored on the owner so forwardActivityResult can reach it and LoginResultHandler can
			// read its account.
			this.owner.weiboLogin = new WeiboLogin(this.owner.activity,
					new LoginResultHandler(this.owner));
			this.owner.weiboLogin.authorize(false);
		}
		if (this.owner.clickListener != null) {
			this.owner.clickListener.onClick(view);
		}
	}
}
