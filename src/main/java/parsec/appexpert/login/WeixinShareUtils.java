/*
 * Static helpers that build Weixin SDK media messages (emoji, image, music, text, webpage) and
 * send them through one shared api object. The SDK senders register the api lazily, from
 * GlobalApplication or a given context, and show a weixin_noinstall toast when api.a() returns
 * false. They catch every exception and print it. Two request shapes are used: k requests carry a
 * millisecond timestamp string, the message and a scene value, while e requests take a transaction
 * read from a supplied Bundle. shareImageFileToWeixinUi instead sends a plain intent.
 */
package parsec.appexpert.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.BitmapUtils;

public final class WeixinShareUtils {
	/**
	 * Set only by shareEmojiFile, shareImageMessage, shareMusicWithScene and shareTextWithScene;
	 * the other senders leave the previous value.
	 */
	public static boolean isImageShare = false;
	/**
	 * Shared by all SDK senders; it stays null if the first call in registerWeixin throws.
	 */
	public static com.tencent.mm.sdk.openapi.f api = null;
	private static final String sdCardPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	/**
	 * Builds a d from the Bundle and returns its a field, the value each e request uses as c_3.
	 */
	private static String getTransaction(final Bundle bundle) {
		return new com.tencent.mm.sdk.openapi.d(bundle).a;
	}

	/**
	 * Reads the app id from resources, creates the api with it and calls api.a with the same id;
	 * failures are printed, not rethrown.
	 */
	public static void registerWeixin(final Context context) {
		try {
			final String string = context.getString(R.string.WEIXIN_APP_ID);
			WeixinShareUtils.api = com.tencent.mm.sdk.openapi.o.a(context, string, true);
			WeixinShareUtils.api.a(string);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends an emoji file as a k request with scene 0. The thumbnail comes from the file at s2
	 * when given, else from the emoji file at s, decoded scaled and compressed with 220 and true.
	 */
	public static void shareEmojiFile(final String s, final String s2,
			final boolean isImageShare) {
		try {
			WeixinShareUtils.isImageShare = isImageShare;
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				// GlobalApplication.instance supplies the Context, because this static method
				// receives none.
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			final WXEmojiObject wxEmojiObject = new WXEmojiObject();
			wxEmojiObject.emojiPath = s;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxEmojiObject);
			if (!TextUtils.isEmpty(s2)) {
				wxMediaMessage.thumbData = BitmapUtils.readThumbBytes(s2);
			} else {
				wxMediaMessage.thumbData = BitmapUtils.compressThumbData(BitmapUtils
						.decodeScaledFile(new File(s)), 220, true);
			}
			final com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = wxMediaMessage;
			req.c_3 = 0;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same emoji message as shareEmojiFile, but sent as an e request whose c_3 comes from the
	 * Bundle; it does not touch isImageShare.
	 */
	public static void shareEmojiMessage(final Bundle bundle, final String s, final String s2) {
		try {
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			final WXEmojiObject wxEmojiObject = new WXEmojiObject();
			wxEmojiObject.emojiPath = s;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxEmojiObject);
			if (!TextUtils.isEmpty(s2)) {
				wxMediaMessage.thumbData = BitmapUtils.readThumbBytes(s2);
			} else {
				wxMediaMessage.thumbData = BitmapUtils.compressThumbData(BitmapUtils
						.decodeScaledFile(new File(s)), 220, true);
			}
			final com.tencent.mm.sdk.openapi.e req = new com.tencent.mm.sdk.openapi.e();
			req.c_3 = getTransaction(bundle);
			req.d = wxMediaMessage;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The e request variant for an image file; its thumbnail is always derived from the image
	 * itself, with no separate thumbnail path.
	 */
	public static void shareImageFileMessage(final Bundle bundle, final String s) {
		try {
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			final WXImageObject wxImageObject = new WXImageObject();
			wxImageObject.imagePath = s;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxImageObject);
			wxMediaMessage.thumbData = BitmapUtils.compressThumbData(BitmapUtils
					.decodeScaledFile(new File(s)), 220, true);
			final com.tencent.mm.sdk.openapi.e req = new com.tencent.mm.sdk.openapi.e();
			req.c_3 = getTransaction(bundle);
			req.d = wxMediaMessage;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the file with an ACTION_SEND intent aimed at a fixed Weixin component instead of
	 * through the api; exceptions from startActivity are not caught here.
	 */
	public static void shareImageFileToWeixinUi(final Context context, final File file) {
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI"));
		intent.setAction("android.intent.action.SEND");
		intent.setType("image/*;");
		intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
		// An empty query result means the component is absent, so startActivity, which would throw
		// ActivityNotFoundException, is skipped and nothing is shown.
		if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
			context.startActivity(intent);
		}
	}

	public static void shareImageMessage(final String s) {
		try {
			// Set to true first, so it stays true even if the send then stops at the toast.
			WeixinShareUtils.isImageShare = true;
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			final WXImageObject wxImageObject = new WXImageObject();
			wxImageObject.imagePath = s;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxImageObject);
			// Unlike the file variants, the thumbnail source here is decoded with
			// decodeSampledFile and 220.
			wxMediaMessage.thumbData = BitmapUtils.compressThumbData(BitmapUtils
					.decodeSampledFile(new File(s), 220), 220, true);
			final com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = wxMediaMessage;
			req.c_3 = 0;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends a music item as an e request. A share stat with code 2 and the item id is logged
	 * before the message is built, so it counts even if building the message later throws.
	 */
	public static void shareMusicMessage(final Bundle bundle, final MediaItem mediaItem,
			final String s) {
		try {
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			AnalyticsUtils.sendShareStat(GlobalApplication.instance, 2, mediaItem.id);
			final WXMusicObject wxMusicObject = new WXMusicObject();
			wxMusicObject.musicDataUrl = mediaItem.dataUrl;
			wxMusicObject.musicLowBandDataUrl = mediaItem.lbDataUrl;
			wxMusicObject.musicUrl = mediaItem.url;
			wxMusicObject.musicLowBandUrl = mediaItem.lbUrl;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxMusicObject);
			// A blank title or content leaves the message field at its default rather than setting
			// an empty string.
			if (!TextUtils.isEmpty(mediaItem.title)) {
				wxMediaMessage.title = mediaItem.title;
			}
			if (!TextUtils.isEmpty(mediaItem.content)) {
				wxMediaMessage.description = mediaItem.content;
			}
			wxMediaMessage.thumbData = BitmapUtils.readThumbBytes(s);
			final com.tencent.mm.sdk.openapi.e req = new com.tencent.mm.sdk.openapi.e();
			req.c_3 = getTransaction(bundle);
			req.d = wxMediaMessage;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Like shareMusicMessage, but as a k request whose c_3 is the caller's n passed through
	 * unchanged; isImageShare is reset to false.
	 */
	public static void shareMusicWithScene(final MediaItem mediaItem, final String s,
			final int n) {
		try {
			WeixinShareUtils.isImageShare = false;
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			AnalyticsUtils.sendShareStat(GlobalApplication.instance, 2, mediaItem.id);
			final WXMusicObject wxMusicObject = new WXMusicObject();
			wxMusicObject.musicDataUrl = mediaItem.dataUrl;
			wxMusicObject.musicLowBandDataUrl = mediaItem.lbDataUrl;
			wxMusicObject.musicUrl = mediaItem.url;
			wxMusicObject.musicLowBandUrl = mediaItem.lbUrl;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxMusicObject);
			if (!TextUtils.isEmpty(mediaItem.title)) {
				wxMediaMessage.title = mediaItem.title;
			}
			if (!TextUtils.isEmpty(mediaItem.content)) {
				wxMediaMessage.description = mediaItem.content;
			}
			wxMediaMessage.thumbData = BitmapUtils.readThumbBytes(s);
			final com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = wxMediaMessage;
			req.c_3 = n;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends text as an e request; the text is used both as the object's text and as the message
	 * description.
	 */
	public static void shareTextMessage(final Bundle bundle, final String text) {
		try {
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			final WXTextObject mediaObject = new WXTextObject();
			mediaObject.text = text;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = mediaObject;
			wxMediaMessage.description = text;
			final com.tencent.mm.sdk.openapi.e req = new com.tencent.mm.sdk.openapi.e();
			req.c_3 = getTransaction(bundle);
			req.d = wxMediaMessage;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends text with the caller's scene n; its a value is the word text followed by the
	 * currentTimeMillis digits.
	 */
	public static void shareTextWithScene(final String text, final int n) {
		try {
			WeixinShareUtils.isImageShare = false;
			if (WeixinShareUtils.api == null) {
				registerWeixin(GlobalApplication.instance);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(GlobalApplication.instance,
						GlobalApplication.instance.getString(R.string.weixin_noinstall)).show();
				return;
			}
			final WXTextObject mediaObject = new WXTextObject();
			mediaObject.text = text;
			final WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = mediaObject;
			wxMediaMessage.description = text;
			final com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
			req.a = "text" + System.currentTimeMillis();
			req.b = wxMediaMessage;
			req.c_3 = n;
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the URL s as a webpage with the given title and description; n == 1 gives c_3 0, and
	 * any other n gives 1. Registration uses the passed context rather than GlobalApplication.
	 */
	public static void shareWebpage(final Context context, final String s, final String title,
			final String description, final int n) {
		try {
			if (WeixinShareUtils.api == null) {
				registerWeixin(context);
			}
			if (!WeixinShareUtils.api.a()) {
				new ToastOverlay(context,
						context.getResources().getString(R.string.weixin_noinstall)).show();
			}
			final WXWebpageObject wxWebpageObject = new WXWebpageObject(s);
			final WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
			wxMediaMessage.title = title;
			// A blank description leaves the field unset instead of sending an empty string.
			if (!TextUtils.isEmpty(description)) {
				wxMediaMessage.description = description;
			}
			wxMediaMessage.thumbData = BitmapUtils.compressThumbData(null, 150, false);
			final com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = wxMediaMessage;
			if (n == 1) {
				req.c_3 = 0;
			} else {
				req.c_3 = 1;
			}
			WeixinShareUtils.api.a(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
