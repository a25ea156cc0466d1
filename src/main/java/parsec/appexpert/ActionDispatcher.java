/*
 * Turns one FloatFeature value into the matching screen or task: execute switches on type, and
 * each case other than G_BROWSER builds and presents a view, starts an activity or hands work to
 * TaskExecutor, then returns. Most web features go through openWebAction, which fills a
 * WebActionView with the app's package data and a title, then loads an address from ApiClient or
 * MofangUrls. G_BROWSER and types without a case break out of the switch to a last check, which
 * builds a query string for a custom feature found by CustomActionLoader. The view fields keep the
 * last view each feature created.
 */
package parsec.appexpert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.actionview.ActionViewController;
import parsec.appexpert.actionview.ChatActionView;
import parsec.appexpert.actionview.ChatPanelMode;
import parsec.appexpert.actionview.DailySignView;
import parsec.appexpert.actionview.ForumActionView;
import parsec.appexpert.actionview.GuildActionView;
import parsec.appexpert.activity.TortavioBoardActivity;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.login.MofangUrls;
import parsec.appexpert.task.ScreenshotTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.Base64Encoder;

public final class ActionDispatcher {
	/**
	 * Most cases dereference item without a null check; G_BROWSER (through openWebAction) and
	 * F_TORTAVIO_BOARD test it for null before use.
	 */
	ActionView2 item = null;
	FloatFeature type;
	WebActionView webAction = null;
	ChatActionView messageView = null;
	ActionViewController awardView = null;
	GuildActionView guiltView = null;
	ForumActionView forumView = null;

	/**
	 * The address for G_BROWSER; F_FORUM uses it as the forum id when it is not empty and falls
	 * back to the package name otherwise.
	 */
	String customUrl = null;

	public ActionDispatcher(ActionView2 appItem, FloatFeature opType) {
		item = appItem;
		type = opType;
		
		customUrl = null;
	}
	
	/**
	 * Leaves item null, so it suits G_BROWSER, whose openWebAction checks for a null item; url
	 * must be non-null because toString is called on it.
	 */
	public ActionDispatcher(FloatFeature opType, String url) {
		item = null;
		type = opType;
		customUrl = url.toString();
	}
	
	/**
	 * Broadcasts the given action code through AppUtils; it reads item.context first, so item must
	 * be set.
	 */
	private void reportAction(int action) {
		final Context context = item.context;
		AppUtils.sendMessageBroadcast(action);
	}
	
	/**
	 * setAppInfo runs before buildViewWithListener because building runs updateHeader, which looks
	 * up the app icon by package name on walkthrough pages; loadUrl needs the web view that
	 * building creates, and present comes last. branded becomes standalone, so closing either
	 * re-presents item or calls FloatingViewNew.showWindow. Any exception is only logged, and then
	 * nothing is shown.
	 */
	private void openWebAction(String strUrl, String longTile, boolean branded) {
		try {
			webAction = new WebActionView(GlobalApplication.instance);
			if(item != null && item.packageInfo != null) {
				String signature = item.packageInfo.appId;
				String packageName = item.packageInfo.pkg;
				String appRank = String.valueOf(item.appInfo.versionCode);
				String appTag = item.appInfo.versionName;
				webAction.setAppInfo(signature, packageName, appRank, appTag);
			}
			webAction.buildViewWithListener(item, longTile);
			webAction.standalone = branded;

			AppUtils.logMessage("Loading:" + strUrl);
			webAction.loadUrl(strUrl);
			
			webAction.present();
		} catch(Exception e) {
			AppUtils.logMessage("Webview error:\n" + e);
		}
	}
	
	public final void execute() {
		try {
			switch(type) {
				case G_BROWSER: {
					openWebAction(customUrl, null, true);
					
					break;
				}
				case F_DAILYSIGN: {
					try {
						// Logged-in users get the sign view, whose data is loaded only after it is
						// presented; others are sent to settings with a RefreshHandler holding
						// this dispatcher. If any step throws, item is presented again.
						if(AccountStorage.isLoggedIn()) {
							DailySignView dailySignView = new DailySignView(item.context);
							dailySignView.setData(item, null);
							dailySignView.buildContent();
							dailySignView.present();
							dailySignView.loadSignData();
						} else {
							ActivityLauncher.openSettingsWithHandler(item.context.getApplicationContext(), new RefreshHandler(this));
						}
					} catch(Exception e) {
						e.printStackTrace();
						if(item != null) {
							item.present();
						}
					}
					
					return;
				}
				case F_OPTIMIZE: {
					// Broadcasts code 6, then hands an OptimizeTask with the context and package
					// name to TaskExecutor.
					reportAction(6);
					
					AppUtils.logMessage("Trying to optimize system RAM...");	
					Context context = item.context;				
					final String signature = item.packageInfo.pkg;
		        	TaskExecutor.execute(new OptimizeTask(this, context, signature));
		        	
					return;
				}
				case F_WALKTHROUGH: {
					// A mfGl of exactly "1" selects the MofangUrls strategy page keyed by appId;
					// null, empty or any other value, such as "0", uses the ApiClient strategy
					// address.
					if(!TextUtils.isEmpty(item.packageInfo.mfGl) && item.packageInfo.mfGl.equals(String.valueOf(1))) {
						openWebAction(MofangUrls.getStrategyUrl(item.packageInfo.appId), GlobalApplication.instance.getString(R.string.walk), false);
					} else { 
						openWebAction(ApiClient.buildApiUrlFor(item, "strategy"), GlobalApplication.instance.getString(R.string.walk), false);
					}
					
					return;
				}
				case F_RECOMMEND: {
					openWebAction(ApiClient.buildApiUrlFor(item, "recommend"), GlobalApplication.instance.getString(R.string.recommend), false);
					
					return;
				}
				case F_VIDEO: {
					openWebAction(ApiClient.buildApiUrlFor(item, "video"), item.appInfo.label + GlobalApplication.instance.getString(R.string.video), false);
					
					return;
				}
				case F_AWARD: {
					// The login prompt needs all three conditions: logged out, featureLocked and
					// featureActive. If either flag is false, the award view opens even for a
					// logged-out user.
					if(!AccountStorage.isLoggedIn() && parsec.appexpert.api2.AppConfig.featureLocked && parsec.appexpert.api2.AppConfig.featureActive) {
						ActivityLauncher.promptLogin(item.context);
						item.closeToFloatingWindow();
					} else { 
						awardView = new ActionViewController(GlobalApplication.instance);
						awardView.show(item, item.packageInfo);
						awardView.present();
					}
					
					return;
				}
				case F_GOLD: {
					openWebAction(ApiClient.buildApiUrlFor(item, "gold"), GlobalApplication.instance.getString(R.string.gold), false);
					
					return;
				}
				case F_GUILT: {
					// Unlike F_AWARD, the guild view always requires a login.
					if(!AccountStorage.isLoggedIn()) {
						ActivityLauncher.promptLogin(item.context);
						item.closeToFloatingWindow();
					} else { 
						guiltView = new GuildActionView(GlobalApplication.instance);
						guiltView.attach(item);
						guiltView.present();
					}
					
					return;
				}
				case F_FORUM: {
					String uuid = customUrl;
					if(TextUtils.isEmpty(uuid)) {
						uuid = item.packageInfo.pkg;
					}
					forumView = new ForumActionView(GlobalApplication.instance, uuid);
					forumView.show(item);
					forumView.present();
					return;
				}
				case F_MSG: {
					if(TextUtils.isEmpty(customUrl)) {
						String uuid = item.packageInfo.pkg;
					}
									
					// The chat view is set to the app's package info in normal mode, bound with
					// bindXmpp and given autoSend before it is presented.
					messageView = new ChatActionView(GlobalApplication.instance, null);
					messageView.hideMore();
					messageView.setSource(item.packageInfo, ChatPanelMode.normal);
					messageView.createView(false, item, null);
					messageView.bindXmpp();
					messageView.autoSend = true;
					messageView.present();
					return;
				}
				case F_SHARE: {
					// The screenshot folder is created before the task starts; ScreenshotTask
					// receives a ShareScreenshotCallback holding this dispatcher and an empty
					// argument array.
					AppUtils.ensureDirectory(AppConfig.SCREENSHOT_DIR);
					reportAction(13);
					
					AppUtils.logMessage("Trying to share screenshot...");
					TaskExecutor.execute(new ScreenshotTask(GlobalApplication.instance, new ShareScreenshotCallback(this)), new Object[0]);
					
					return;
				}
				case F_TRADE: {
					openWebAction(ApiClient.buildApiUrlFor(item, "trade"), GlobalApplication.instance.getString(R.string.trade), false);
					
					return;
				}
				case F_TORTAVIO_BOARD: {
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
					// application context rather than from an activity.
					if(item != null && item.packageInfo != null) {
						item.closeToFloatingWindow();
		    			Intent intent = new Intent(GlobalApplication.instance, TortavioBoardActivity.class);
		    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			intent.putExtra("EXTRA_APP", item.packageInfo);
		    			GlobalApplication.instance.startActivity(intent);
					}
					
					return;
				}
				default:
					break;
			}
			
			// Reached only by G_BROWSER and by types without a case, since every other case
			// returns. Example: deviceId D, bitMask M and package p on a mobile network give
			// urlBase + "?uuid=D&version=1.1&act=M&via=android&pkg=" + Base64 of p + "&gprs=1".
			if(AppUtils.isCustomFeature(type)) {
				try {
					LaunchInfo launchInfo = CustomActionLoader.findActionByFlag(type);
			    
					String args = "?uuid=" + AppConfig.deviceId;
					args = args + "&version=" + "1.1";
					args = args + "&act=" + launchInfo.bitMask;
					args = args + "&via=" + "android";
					
					String base64Id = Base64Encoder.encode(item.packageInfo.pkg);
					args = args + "&pkg=" + base64Id;
					
					if(AppUtils.isMobileNetwork()) {
						args += "&gprs=1";
					}
					
					String appUrl = launchInfo.urlBase + args;
							
					openWebAction(appUrl, launchInfo.name, false);
				} catch(Exception e) {
					AppUtils.logMessage("doCustomActions exception: " + e);
				}
			}	
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
}
