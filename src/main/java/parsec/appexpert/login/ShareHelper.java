/*
 * Holds the content of one share (title, target URL, image URL, summary, thumbnail) and wires the
 * Weibo, Weixin and QQ buttons of a given view to click listeners. Those listeners read the fields
 * back through package access. Callers fill the content through setShareData, setTortavioLink,
 * setGuildShare or applyShareType, and set shareType, appId and guildId through setLinkInfo before
 * a click. The Weibo path may create weiboLogin, so the host activity must pass its results in
 * through forwardActivityResult.
 */
package parsec.appexpert.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.ShareContent;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.BitmapUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ShareConfig;

public final class ShareHelper {
	public String tag = "ShareToFriendUtil";
	private LayoutInflater inflater;

	Context context;
	Activity activity;
	private ShareConfig shareConfig;

	private View view;
	private TextView weiboButton, weixinButton, qqButton;

	String title, targetUrl, imageUrl, summary, description, extra, shareType;
	Bitmap thumbnail;

	View.OnClickListener clickListener;

	private String appId, guildId;
	int source = 0;
	/**
	 * Null until WeiboShareClickListener creates it for an account with no Weibo binding.
	 */
	LoginBase weiboLogin;

	public ShareHelper(Activity activity, View view, int source) {
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.view = view;
		this.source = source;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shareConfig = ShareConfig.getInstance(this.context);
		// With a null view no buttons are wired, and the helper only stores data and makes
		// shareContent calls.
		if (this.view != null) {
			weiboButton = (TextView) this.view.findViewById(R.id.tvShareWeibo);
			weixinButton = (TextView) this.view.findViewById(R.id.tvShareWeixin);
			qqButton = (TextView) this.view.findViewById(R.id.tvShareqq);
			weiboButton.setOnClickListener(new WeiboShareClickListener(this));
			weixinButton.setOnClickListener(new WeixinShareClickListener(this));
			qqButton.setOnClickListener(new QqShareClickListener(this));
		}
		// Seeds every content field with ShareConfig defaults, so a click before any set call
		// still has values.
		setShareData(null, null, null, null);
	}

	public final void forwardActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		// Forwards only once a Weibo login has been started; before that, results are dropped.
		if (this.weiboLogin != null) {
			this.weiboLogin.onActivityResult(requestCode, resultCode, returnedIntent);
		}
	}

	public final void applyShareType(final String type) {
		// The literal "inivteShare" is matched as spelled, and any other type gets the default
		// content. A null type throws NullPointerException.
		if (type.equals("inivteShare")) {
			this.title = this.shareConfig.inviteTitle;
			this.targetUrl = this.shareConfig.inviteTargetUrl;
			this.summary = this.shareConfig.inviteSummary;
			this.imageUrl = this.shareConfig.inviteImageUrl;
		} else {
			this.imageUrl = this.shareConfig.defaultImageUrl;
			this.title = this.shareConfig.defaultTitle;
			this.targetUrl = this.shareConfig.defaultTargetUrl;
			this.summary = this.shareConfig.defaultSummary;
		}
		this.thumbnail = BitmapUtils.decodeResource(this.context, R.drawable.icon_logo);
	}

	public final void shareContent(final String shareType, final String platform) {
		// Passes the appId and guildId stored by setLinkInfo; if that was never called, both are
		// null.
		parsec.appexpert.utils.ShareHelper.share(this.context, shareType, platform, this.appId, this.guildId, true);
	}

	public final void setTortavioLink(final ShareContent shareContent) {
		// A missing url aborts the whole update, even when a title or image is present.
		if (shareContent == null || shareContent.url == null) {
			AppUtils.logDebugMessage(this.tag, "tortavioLink or tortavioLink.url is null");
			return;
		}
		this.setShareData(shareContent.content, shareContent.url, shareContent.title,
				shareContent.imgUrl);
	}

	public final void setGuildShare(final ChatRoom chatRoom) {
		if (chatRoom == null || chatRoom.share == null) {
			AppUtils.logDebugMessage(this.tag, "guild or guild.share is null");
			return;
		}
		this.setShareData(chatRoom.share.content, chatRoom.share.redirect, chatRoom.share.title,
				chatRoom.share.url);
	}

	public final void setShareData(final String summary, final String targetUrl, final String title,
			final String imageUrl) {
		// Blank inputs fall back one by one, e.g. setShareData(null, null, "Hi", null) keeps title
		// "Hi" and takes the other three fields from ShareConfig.
		if (!TextUtils.isEmpty(imageUrl)) {
			AppUtils.logDebugMessage(this.tag, "imageUrl is " + imageUrl);
			this.imageUrl = imageUrl;
			// ShareImageListener later replaces thumbnail with the bitmap it receives, so
			// thumbnail can change after this method returns.
			com.a.a.b.f.a().a(imageUrl, ImageOptions.smallSize(), new ShareImageListener(this));
		} else {
			this.imageUrl = this.shareConfig.defaultImageUrl;
		}
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
		} else {
			this.title = this.shareConfig.defaultTitle;
		}
		if (!TextUtils.isEmpty(targetUrl)) {
			this.targetUrl = targetUrl;
		} else {
			this.targetUrl = this.shareConfig.defaultTargetUrl;
		}
		if (!TextUtils.isEmpty(summary)) {
			this.summary = summary;
		} else {
			this.summary = this.shareConfig.defaultSummary;
		}
		// The logo is decoded only when no thumbnail exists yet, so a bitmap already delivered by
		// ShareImageListener is kept.
		if (this.thumbnail == null) {
			this.thumbnail = BitmapUtils.decodeResource(this.context, R.drawable.icon_logo);
		}
	}

	/**
	 * After this call appId and guildId are never null, because empty input becomes "".
	 */
	public final void setLinkInfo(final String shareType, final String appId,
			final String guildId) {
		this.shareType = shareType;
		if (!TextUtils.isEmpty(appId)) {
			this.appId = appId;
		} else {
			this.appId = "";
		}
		if (!TextUtils.isEmpty(guildId)) {
			this.guildId = guildId;
		} else {
			this.guildId = "";
		}
	}
}
