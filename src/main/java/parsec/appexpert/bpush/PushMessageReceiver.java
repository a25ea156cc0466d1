/*
 * Handles broadcasts from the push service. Message broadcasts carry a JSON string that is parsed
 * into a PushMessage and dispatched on its numeric type, while receive broadcasts report the
 * results of bind and unbind calls. Most types end in showNotification, which adjusts the sound
 * flag and posts a notification whose tap starts a service with type-specific extras. Chat-like
 * types are first stored through insertNotifier in the notifier content provider and then
 * summarised in one shared notification. Several branches stop early without notifying, depending
 * on open XMPP entries, the current account, provider stats and the foreground app.
 */
package parsec.appexpert.bpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.AppConfig;
import parsec.appexpert.CustomActionLoader;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Binding;
import parsec.appexpert.model.Topic;
import parsec.appexpert.services.DownloadService;
import parsec.appexpert.services.NotifierService;
import parsec.appexpert.task.LoadListTask;
import parsec.appexpert.task.RemoveTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.task.UpdateSingleAppTask;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.PushMessage;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.TextRange;
import parsec.appexpert.xmpp.muc.NotifierProvider;
import parsec.appexpert.xmpp.muc.XmppService;

public class PushMessageReceiver extends BroadcastReceiver {
	/**
	 * Uses PushStarter's simple name, so this receiver logs under the same tag as PushStarter.
	 */
	public static final String logTag = PushStarter.class.getSimpleName();

	/**
	 * Package-private entry used by NotifierCallback and by the switch below. The message type
	 * doubles as the notification id, so a newer message of the same type replaces the older
	 * notification.
	 */
	static void postNotification(Intent intent, PushMessage msg) {
		showNotification(intent, msg, msg.msgType);
	}
	
	/**
	 * type is the notification id and may differ from msgType, since the chat summary passes 100.
	 * The method changes pushMessage.sound, so callers see the adjusted value afterwards.
	 */
	private static void showNotification(Intent intent, PushMessage pushMessage ,int type) {
		// A requested sound is replaced by whatever AppUtils.getQuietHourFlag returns. Only a
		// result of 1 keeps the sound on for the checks below.
		if(pushMessage.sound==1) {
			pushMessage.sound = AppUtils.getQuietHourFlag();
		}
		
		// 通知音
		if (pushMessage.sound == 1
				&& (pushMessage.msgType == 10 || pushMessage.msgType == 11)) {
			// Types 10 and 11 play at most one sound per 60 000 ms. If the last sound was stored
			// at t, a message at t+30 s is silenced and leaves the stored time unchanged, while
			// one at t+90 s plays and stores the new time.
			long lsettime = AppPrefs.getNotifierSoundTime();
			if (System.currentTimeMillis() - lsettime < 1000 * 60) {
				pushMessage.sound = 0;
			} else {
				AppPrefs.setNotifierSoundTime();
			}
		}

		final NotificationManager notificationManager = (NotificationManager) GlobalApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
		// The request code is msgType and FLAG_UPDATE_CURRENT replaces the extras, so messages of
		// the same type share one PendingIntent and the latest intent's extras win.
		final PendingIntent pendingIntent = PendingIntent.getService(GlobalApplication.instance, pushMessage.msgType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(R.drawable.notifier_logo, pushMessage.title, System.currentTimeMillis());
		notification.contentIntent = pendingIntent;
		notification.contentView = new RemoteViews(GlobalApplication.instance.getPackageName(), R.layout.notifier);
		notification.contentView.setTextViewText(R.id.line1, pushMessage.title);
		notification.contentView.setTextViewText(R.id.line2, pushMessage.content);
		if(pushMessage.sound==1) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(type, notification);
	}
	
	/**
	 * Stores the message in the notifier content provider and returns true. The one exception is
	 * types 10 and 11 when the joined app list is non-empty and lacks this message's entry: these
	 * return false and store nothing. An empty list admits every app.
	 */
	public static boolean insertNotifier(PushMessage pushMessage) {
		if (pushMessage.msgType == 10 || pushMessage.msgType == 11) {
			String joinedApps = AppUtils.surround(AppUtils.joinAppIds(), ",");
			String appEntry = AppUtils.surround(pushMessage.appId, ",");
			if (!TextUtils.isEmpty(joinedApps) && !joinedApps.contains(appEntry)) {
				return false;
			}
		}
		GlobalApplication.instance.getContentResolver().insert(NotifierProvider.CONTENT_URI, NotifierProvider.toContentValues(pushMessage));
		return true;
	}

	/**
	 * Shared by types 2, 8 and 21. The tap intent carries the message URL and type to
	 * NotifierService.
	 */
	private static void startServiceWithUrl(PushMessage pushMessage) {
		Intent intent = new Intent(GlobalApplication.instance, NotifierService.class);
		intent.putExtra("EXTRA_MSG_URL", pushMessage.url);
		intent.putExtra("EXTRA_TYPE", pushMessage.msgType);
		postNotification(intent, pushMessage);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils2.logDebug(logTag,">>> Receive intent: \r\n" + intent);
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			String msgStr = intent.getExtras().getString("message_string");
			if (TextUtils.isEmpty(msgStr)) {
				// 空数据不处理
			} else {
				AppUtils2.logDebug(logTag,"ACTION_MESSAGE: " + msgStr);
				// A null result from fromJson ends handling after a log line.
				PushMessage pushMessage = PushMessage.fromJson(msgStr);
				if (pushMessage == null) {
					AppUtils2.logDebug(logTag,"CHAT_MSG:PushMessage is null");
				} else {
					AppUtils2.logDebug(logTag,"notifier.type: " + pushMessage.msgType);
					// Types not listed here, such as 16, pass through the switch with no action.
					switch (pushMessage.msgType) {
						case 1:
							if (!TextUtils.isEmpty(pushMessage.packageName)) {
								// Each package gets its own preference file, named by the md5 of
								// the package name. Each message is stored under an id built from
								// it, so a repeated id overwrites the earlier raw JSON.
								final String PKG_NAME = AppUtils.md5(pushMessage.packageName);
								final String PKG_PREF = "appexpert.pkgpref." + PKG_NAME;
								AppUtils2.logDebug(logTag,"Save notify into pref " + PKG_PREF);
								SharedPreferences.Editor editor = GlobalApplication.instance.getSharedPreferences(PKG_PREF, Context.MODE_PRIVATE).edit();
								String nId = AppUtils.buildNotifierIdFromMessage(pushMessage);
								editor.putString(nId, msgStr);
								// commit writes synchronously, so the stored entry is in place
								// before the broadcast below announces it.
								editor.commit();
								
								Intent invalidIntent = new Intent("parsec.appexpert.action.MSR");
								invalidIntent.putExtra("MSG", 3);
								invalidIntent.putExtra("NOTIFIER", msgStr);
								invalidIntent.putExtra("PACKAGENAME", pushMessage.packageName);
								GlobalApplication.instance.sendBroadcast(invalidIntent);
							}
							break;
						case 2:
							startServiceWithUrl(pushMessage);
							break;
						case 3: {
							Intent intent0 = new Intent(GlobalApplication.instance, NotifierService.class);
							intent0.putExtra("EXTRA_MSG_PACKAGE", pushMessage.packageName);
							intent0.putExtra("EXTRA_TYPE", pushMessage.msgType);
							postNotification(intent0, pushMessage);
						}
							break;
						case 4: {
							Intent intent4 = new Intent(GlobalApplication.instance, NotifierService.class);
							intent4.putExtra("EXTRA_MSG_PACKAGE", pushMessage.packageName);
							intent4.putExtra("EXTRA_TYPE", pushMessage.msgType);
							postNotification(intent4, pushMessage);
						}
							break;
						case 5:
							AppUtils2.logDebug(logTag,"Notify a sys message: " + pushMessage.title + ", url=" + pushMessage.url);
							// Unlike the other types, tapping this notification starts
							// DownloadService with the URL.
							Intent intent5 = new Intent(GlobalApplication.instance, DownloadService.class);
							intent5.putExtra("EXTRA_MSG_URL", pushMessage.url);
							postNotification(intent5, pushMessage);
							break;
						case 6:
							Intent intent6 = new Intent(GlobalApplication.instance, NotifierService.class);
							intent6.putExtra("EXTRA_TYPE", pushMessage.msgType);
							postNotification(intent6, pushMessage);
							
							// Metadata is fetched after the notification is posted. Any failure is
							// ignored, so it cannot stop the receiver.
							try {
								CustomActionLoader.fetchMetaData();
							} catch (Exception e) {
							}
						break;
						case 7:
							Intent intent7 = new Intent(GlobalApplication.instance, NotifierService.class);
							intent7.putExtra("EXTRA_APP", pushMessage.appId);
							intent7.putExtra("EXTRA_MSG_PACKAGE", pushMessage.packageName);
							intent7.putExtra("EXTRA_TYPE", pushMessage.msgType);
							postNotification(intent7, pushMessage);
							try {
								// The update task runs only when the package is installed (info
								// not null) and acquire returns a task. A null task skips the run,
								// which the log treats as another update already executing.
								PackageInfo info = AppUtils.getPackageInfo(context.getApplicationContext(), pushMessage.packageName);
								if (info != null) {
									UpdateSingleAppTask task = UpdateSingleAppTask.acquire(context);
									if (task != null) {
										TaskExecutor.execute(task, info, pushMessage.packageName);
										AppUtils2.logDebug(logTag,"execute updateSingleApp http");
									} else {
										AppUtils2.logDebug(logTag,"skip for another updateSingleApp executing");
									}
								}
							} catch (Exception e) {
							}
							break;
						case 8:
							try {
								ArrayList params = new ArrayList();
								params.add(new BasicNameValuePair("m", "gift"));
								params.add(new BasicNameValuePair("act", "1"));
								params.add(new BasicNameValuePair("gift_id", pushMessage.giftId));
								// The gift URL is taken from the built request's URI and replaces
								// the message URL before posting. Any failure while building it is
								// only printed, and no notification appears.
								pushMessage.url = ApiClient2.getInstance(GlobalApplication.instance).createRequest(params, "GET").getURI().toString();
								startServiceWithUrl(pushMessage);

							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 9:
							if(!TextUtils.isEmpty(pushMessage.hostId)) {
								// The removal runs asynchronously, and NotifierCallback posts the
								// notification only when the task succeeds with a non-null Reply.
								// A blank hostId skips both.
								TaskListener listener = new NotifierCallback(this, pushMessage);
								TaskExecutor.execute(new RemoveTask(GlobalApplication.instance, listener), pushMessage.hostId);
							}
							break;
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:
						case 15:
							boolean scroll = false;
							// If a matching friend, guild or app entry is open in XmppService,
							// checked in that order, the message is only logged and is neither
							// stored nor notified.
							if (!TextUtils.isEmpty(pushMessage.friendId) && XmppService.hasFriendEntry(pushMessage.friendId)) {
								AppUtils.logDebugMessage(logTag,"isOpenFriend.");
							} else if (!TextUtils.isEmpty(pushMessage.groupId) && XmppService.hasGuildEntry(pushMessage.groupId)) {
								AppUtils.logDebugMessage(logTag,"isOpenGuild.");
							} else if (!TextUtils.isEmpty(pushMessage.appId) && XmppService.hasAppEntry(pushMessage.appId)) {
								AppUtils.logDebugMessage(logTag,"isOpenApp.");
							} else {
								
								// A scroll request of 1 is kept only if the toggle for the
								// message's target is on: the app for 10/11, the guild for 12/13,
								// the friend for 14/15.
								if(pushMessage.scroll == 1){
									if(pushMessage.msgType == 10 || pushMessage.msgType == 11){
										scroll = AppPrefs.isAppToggle(pushMessage.appId);
									}else if(pushMessage.msgType == 12 || pushMessage.msgType == 13){			
										scroll =  AppPrefs.isGuildToggle(pushMessage.groupId);
									}else if(pushMessage.msgType == 14 || pushMessage.msgType == 15){		
										scroll =  AppPrefs.isFriendToggle(pushMessage.friendId);
									}else{
										scroll = true;
									}
									pushMessage.scroll = scroll ? 1 : 0;
								}
								
								// The message is stored before the notification decision, so a
								// message with scroll 0 is still recorded but not announced.
								if (insertNotifier(pushMessage)) {// 可存储
									if (pushMessage.scroll != 0) {
										try{	
											if(PushMessage.isValidType(pushMessage.msgType)){
												String uid = pushMessage.userId;								
												// For valid types, a message addressed to another
												// account stays stored but is not notified. The
												// break leaves the whole switch.
												if (!AccountStorage.getAccountId().equals(uid)) { //当前uid非目标uid
													AppUtils2.logDebug(logTag,"notifier is not current Account.");
													break;
												}
											}
											
											// The provider's stats drive the summary text. A null
											// result, or a zero in start or end, aborts the
											// notification.
											final TextRange rslt = NotifierProvider.getNotifyStats(GlobalApplication.instance);
											if(rslt==null){ 
												AppUtils.logDebugMessage(logTag,"rslt is null.");
												break;
											}								
											if(rslt.start == 0 || rslt.end == 0){
												AppUtils.logDebugMessage(logTag,"rslt error.");
												break;
											}
											
											// Sound is muted while AppConfig.packageName is the
											// foreground app, but the notification still appears.
											if(AppUtils.getForegroundPackage(GlobalApplication.instance).equals(AppConfig.packageName)){
												//查看前台应用如果为wanyou限制声音
												pushMessage.sound = 0;
												AppUtils.logDebugMessage(logTag,"wanyou is foreground close sound.");
											}
											
											// With start 1 and a non-empty label, the content is
											// the label formatted with end. Otherwise the resource
											// string takes both values; for example, start 2 and
											// end 5 fill notifier_chat_msg with 2 and 5.
											if(rslt.start == 1 && !TextUtils.isEmpty(rslt.label)) {
												pushMessage.content = String.format(rslt.label, rslt.end);
											} else {
												pushMessage.content = GlobalApplication.instance.getString(R.string.notifier_chat_msg, rslt.start, rslt.end);
											}
											pushMessage.title = GlobalApplication.instance.getString(R.string.notifier_chat_title);
											Intent intent10 = new Intent(GlobalApplication.instance, NotifierService.class);
											intent10.putExtra("EXTRA_TYPE", 100);
											// All six chat types post under notification id 100
											// and share one summary notification. The
											// PendingIntent request code is still the message's
											// own type.
											showNotification(intent10, pushMessage, 100);				
										} catch (Exception e){
											e.printStackTrace();
										}	
									}
								} else {
									AppUtils.logDebugMessage(logTag,"not insertNotifier.");
								}
							}
							break;
						case 17:
						case 18:
						case 19:
							// The message is marked unread and insertNotifier is called whatever
							// it returns. The notification is posted only when this app is not in
							// the foreground.
							pushMessage.unreadCount = 1;// 标记为未读
							insertNotifier(pushMessage);
							try {
								if (!AppUtils.getForegroundPackage(GlobalApplication.instance).equals(AppConfig.packageName)) {
									Intent notifyIntent = new Intent(GlobalApplication.instance, NotifierService.class);
									notifyIntent.putExtra("EXTRA_TYPE", pushMessage.msgType);
									postNotification(notifyIntent, pushMessage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 20:
							Intent intent11 = new Intent(GlobalApplication.instance, NotifierService.class);
							intent11.putExtra("EXTRA_APP", pushMessage.appId);
							intent11.putExtra("EXTRA_TYPE", pushMessage.msgType);
							postNotification(intent11, pushMessage);
							break;
						case 21:
							startServiceWithUrl(pushMessage);
							break;
						case 22:
						case 23:
							pushMessage.unreadCount = 1;// 标记为未读
							// Type 23 also sends a broadcast before storage. The message is then
							// stored, checked against the current account, and notified, with
							// sound muted when this app is in the foreground.
							try {
								if (pushMessage.msgType == 23) {
									//通知有新给好友置顶了
									Intent frinedIntent = new Intent("parsec.appexpert.action.TORTAVIO_FRIEND_BRING_TOP");
									GlobalApplication.instance.sendBroadcast(frinedIntent);
								}
								insertNotifier(pushMessage);
								if (PushMessage.isValidType(pushMessage.msgType)) {
									//禁止异账号通知
									String uid = pushMessage.userId;								
									if (!AccountStorage.getAccountId().equals(uid)) { //当前uid非目标uid
										AppUtils2.logDebug(logTag,"notifier is not current Account.");
										break;
									}
								}
								if(AppUtils.getForegroundPackage(GlobalApplication.instance).equals(AppConfig.packageName)){
									//查看前台应用如果为wanyou限制声音
									pushMessage.sound = 0;
									AppUtils.logDebugMessage(logTag,"wanyou is foreground close sound.");
								}
								
								Intent notifyIntent = new Intent(GlobalApplication.instance, NotifierService.class);
								notifyIntent.putExtra("EXTRA_TYPE", pushMessage.msgType);

								postNotification(notifyIntent, pushMessage);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 24:
							Topic topic = new Topic(pushMessage.messageId);
							boolean requestable = false;
							// Position 3 always notifies. Positions 1, 4 and 2 notify only when
							// the topic is in the shared friend, app or guild topic list, and any
							// other position does nothing.
							if (pushMessage.position == 3) {
								requestable = true;
							} else if (pushMessage.position == 1) {
								requestable = ShareConfig.getInstance(GlobalApplication.instance).friendTopics().contains(topic);
							} else if (pushMessage.position == 4) {
								requestable = ShareConfig.getInstance(GlobalApplication.instance).appTopics().contains(topic);
							} else if (pushMessage.position == 2) {
								requestable = ShareConfig.getInstance(GlobalApplication.instance).guildTopics().contains(topic);
							}
							if(requestable) {
								pushMessage.unreadCount = 1;
								insertNotifier(pushMessage);
								
								Intent intent10 = new Intent(GlobalApplication.instance, NotifierService.class);
								intent10.putExtra("EXTRA_TYPE", pushMessage.msgType);
								postNotification(intent10, pushMessage);
							}
							break;
					}
				}
			}
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			String method = intent.getStringExtra("method");
			// The result code comes from the error_msg extra and defaults to 0, which the checks
			// below treat as success.
			int errorCode = intent.getIntExtra("error_msg", 0);
			// The content bytes are decoded with the platform default charset.
			String content = new String(intent.getByteArrayExtra("content"));
			AppUtils2.logDebug(logTag,"ACTION_RECEIVE: method : " + method);
			AppUtils2.logDebug(logTag,"ACTION_RECEIVE: result : " + errorCode);
			AppUtils2.logDebug(logTag,"ACTION_RECEIVE: content : " + content);

			if ("method_bind".equalsIgnoreCase(method)) {
				if (0 == errorCode) {
					try {
						JSONObject obj = new JSONObject(content);
						// getJSONObject throws when response_params is absent. The catch below
						// logs that case, and no binding is saved.
						obj = obj.getJSONObject("response_params");
						
						Binding binding = null;
						if (obj != null) {
							binding = new Binding();
							binding.appId = obj.optString("appid");
							binding.channelId = obj.optString("channel_id");
							binding.creatorId = obj.optString("creator_id");
							binding.bindTime = obj.optLong("bind_time");
						}
						// Inside this bind branch, the list task receives the response parameters
						// as JSON text.
						if ("method_bind".equals(method)) {
							TaskExecutor.execute(new LoadListTask(context.getApplicationContext()), obj.toString());
						} else if ("method_unbind".equals(method)) {
							TaskExecutor.execute(new LoadListTask(context.getApplicationContext()));
						}
						// The binding is saved after the list task has been queued.
						AppPrefs.setPushBind(context, binding);
					} catch (JSONException e) {
						e.printStackTrace();
						AppUtils2.logError(PushStarter.TAG, e);
					}
				} else {
					// Only error code 30607 triggers a new startWork; other bind failures are
					// ignored.
					if(30607 == errorCode) {
						PushStarter.startWork(context);
					}
				}
			} else if ("method_unbind".equalsIgnoreCase(method)) {
				if (0 == errorCode) {
					// A successful unbind reloads the list without parameters.
					TaskExecutor.execute(new LoadListTask(context.getApplicationContext()));
				}
			} else if ("method_set_tags".equalsIgnoreCase(method)) {

			} else if ("method_del_tags".equalsIgnoreCase(method)) {

			}

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			// notification 被点击
		}
	}
}
