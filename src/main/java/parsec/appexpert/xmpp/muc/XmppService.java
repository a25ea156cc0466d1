/*
 * Background Android service that shares one XMPP connection among all open chats and joins or
 * leaves their rooms. Clients queue join, leave and disconnect requests through the static send
 * methods onto workerHandler, whose looper runs on a background thread. checkAndJoinRoom and
 * checkAndLeaveRoom keep four static collections in step: reply handlers, all entries by key,
 * friend entries by key, and MucRoom objects by key. The connection is opened for the first entry,
 * rebuilt when credentials for a different user appear, and closed when the last reply handler
 * leaves.
 */
package parsec.appexpert.xmpp.muc;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.jivesoftware.smack.ap;
import org.json.JSONObject;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils2;

/**
 * service for xmpp chat entries
 */
public class XmppService extends Service {

	// Debugging
	public static final String TAG = XmppService.class.getSimpleName();

	/**
	 * Static so the static send methods can reach it; it stays null until onCreate runs, so those
	 * methods need an already created service.
	 */
	private static ServiceHandler workerHandler;
	private Looper serviceLooper;
	/**
	 * START_STICKY asks Android to restart the service after the system kills it.
	 */
	private int startMode = START_STICKY;
	private ServiceBinder binder = new ServiceBinder(this);
	/**
	 * Returned from onUnbind; true makes Android call onRebind when a client binds again.
	 */
	private boolean allowRebind = true;

	// for xmpp chat entries
	private static Set chatHandlerSet = new HashSet();
	/**
	 * All three maps are keyed by ChatEntry.getKey(). ConcurrentHashMap rejects null keys, so
	 * putting an entry whose target type yields no key throws NullPointerException.
	 */
	private static Map chatEntriesMap = new ConcurrentHashMap();
	private static Map friendEntriesMap = new ConcurrentHashMap();
	private static Map roomEntriesMap = new ConcurrentHashMap();
	/**
	 * User of the live connection; a later entry whose credentials carry another jid forces a
	 * disconnect in connectXmpp.
	 */
	private Credentials currentUser = null;
	/**
	 * Shared by every entry; null before the first connect and after disconnect().
	 */
	private XmppConnection xmppConnection = null;

	/*============================ public methods ========================*/

	/**
	 * Called by Android when the service is created.
	 */
	@Override
	public void onCreate() {
		AppUtils2.logDebug(TAG, "onCreate");

		ap.a(this.getApplicationContext());

		// Requests run on this background thread so network and room work stays off the main
		// thread.
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		this.serviceLooper = thread.getLooper();
		workerHandler = new ServiceHandler(this, this.serviceLooper);
	}

	/**
	 * Called by Android when it's ready to start the service.
	 * 
	 * @param intent
	 * @param startId
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils2.logDebug(TAG, "onStartCommand");
		Toast.makeText(this, "service starting", Toast.LENGTH_SHORT).show();
		return this.startMode;
	}

	/**
	 * Called by Android when a client has bound to the service.
	 * 
	 * @param intent
	 * @return an object that the client can use to interact with the service
	 */
	@Override
	public IBinder onBind(Intent intent) {
		AppUtils2.logDebug(TAG, "onBind");
		return this.binder;
	}

	/**
	 * Called by Android when a client has unbound from the service.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		AppUtils2.logDebug(TAG, "onUnbind");
		return allowRebind;
	}

	/**
	 * Called by Android when a client has rebound to the service.
	 */
	@Override
	public void onRebind(Intent intent) {
		AppUtils2.logDebug(TAG, "onRebind");
	}

	/**
	 * Called by Android when the service is destroyed.
	 */
	@Override
	public void onDestroy() {

		// Rooms are left before the connection is closed. An exception ends this loop early, but
		// the maps are still cleared below.
		try {
			if (roomEntriesMap != null) {
				Set keySet = roomEntriesMap.keySet();

				for (Iterator it = keySet.iterator(); it.hasNext();) {
					String key = (String) it.next();

					MucRoom room = (MucRoom) roomEntriesMap.get(key);
					room.leaveRoom();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (xmppConnection != null) {
				xmppConnection.disconnect();
			}
		} catch (MucException e) {
			e.printStackTrace();
		}

		chatHandlerSet.clear();
		chatEntriesMap.clear();
		friendEntriesMap.clear();
		roomEntriesMap.clear();

		// Quitting the looper ends the worker thread and drops any requests still queued.
		if (serviceLooper != null) {
			serviceLooper.quit();
		}

		AppUtils2.logDebug(TAG, "onDestroy");
	}

	public static void sendDisconnect() {
		AppUtils2.logDebug(TAG, "XmppService doSendDisConnect");

		// Only queues DISCONNECT; the work runs later on the worker thread.
		Message msg = workerHandler.obtainMessage();
		msg.what = ServiceAction.DISCONNECT.ordinal();

		workerHandler.sendMessage(msg);
	}
	

	/**
	 * A throwaway ChatEntry is built only to reuse getKey, so appId "7" checks the key "app_7";
	 * hasGuildEntry and hasFriendEntry do the same with "guild_" and "friend_".
	 */
	public static boolean hasAppEntry(String appId) {
		boolean canRemove = false;
		if (chatEntriesMap != null) {
			AppInfo app = new AppInfo();
			app.appId = appId;
			ChatEntry chatEntry = new ChatEntry(app.jid, app, null);
			canRemove = chatEntriesMap.containsKey(chatEntry.getKey());
		}
		return canRemove;
	}
	

	public static boolean hasGuildEntry(String guildId) {
		boolean canRemove = false;
		if (chatEntriesMap != null) {
			ChatRoom guild = new ChatRoom();
			guild.id = guildId;
			ChatEntry chatEntry = new ChatEntry(guild.xmppChatroom, guild, null);
			canRemove = chatEntriesMap.containsKey(chatEntry.getKey());
		}
		return canRemove;
	}

	public static boolean hasFriendEntry(String chatWith) {
		boolean canRemove = false;
		if (chatEntriesMap != null) {
			UserProfile2 friend = new UserProfile2(); 
			friend.accountId = chatWith;
			ChatEntry chatEntry = new ChatEntry(friend.jid, friend, null);
			canRemove = chatEntriesMap.containsKey(chatEntry.getKey());
		}
		return canRemove;
	}
	
	public static void sendJoinRoom(ChatEntry entry) {

		AppUtils2.logDebug(TAG, "XmppService doSendJoinRoom");

		Message msg = workerHandler.obtainMessage();
		msg.what = ServiceAction.WHAT_APP_ON.ordinal();
		msg.obj = entry;

		workerHandler.sendMessage(msg);
	}

	public static void sendLeaveRoom(ChatEntry entry) {

		AppUtils2.logDebug(TAG, "XmppService doSendLeaveRoom");

		Message msg = workerHandler.obtainMessage();
		msg.what = ServiceAction.WHAT_APP_OFF.ordinal();
		msg.obj = entry;

		workerHandler.sendMessage(msg);
	}

	/**
	 * Unlike the obtainMessage calls above, this builds a fresh Message, and nothing is sent when
	 * handler is null.
	 */
	private static void postMessage(Handler handler, int what,
			Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/*============================ private methods ========================*/
	/**
	 * registers the entry's handler and joins its room, reusing the room
	 * from roomEntriesMap when it is already joined
	 * @param xmppEntry
	 */
	synchronized void checkAndJoinRoom(final ChatEntry xmppEntry) {
		AppUtils2.logDebug(TAG, "checkAndJoinRoom " + xmppEntry);

		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatHandlerSet before "
				+ chatHandlerSet.size());

		// Being a set, adding the same handler twice counts once; the set's size decides when
		// checkAndLeaveRoom disconnects.
		chatHandlerSet.add(xmppEntry.replyHandler);
		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatHandlerSet after "
				+ chatHandlerSet.size());

		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatEntriesMap before "
				+ chatEntriesMap.size());
		// Joining again with the same key replaces the earlier entry.
		chatEntriesMap.put(xmppEntry.getKey(), xmppEntry);

		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatEntriesMap after "
				+ chatEntriesMap.size());

		if (roomEntriesMap.containsKey(xmppEntry.getKey())) {
			AppUtils2.logDebug(TAG, "is enterned return");
			MucRoom mucRoom = (MucRoom) roomEntriesMap.get(xmppEntry.getKey());
			// A room that is still joined is shared: the entry borrows its connection and the
			// current user instead of connecting again.
			if (mucRoom.isJoined()) {
				xmppEntry.roomHandler = mucRoom;
				xmppEntry.xmppConnection = mucRoom.connection;
				xmppEntry.user = currentUser;
				mucRoom.addHandler(xmppEntry.replyHandler);
				try {
					mucRoom.joinRoom(false);
				} catch (MucException e) {
					e.printStackTrace();
					// Here the payload is the entry, while joinRoom sends the exception with
					// roomfailed.
					postMessage(xmppEntry.replyHandler,
							RoomEvent.roomfailed.ordinal(), xmppEntry);
				}
			} else {
				// A room under this key that is no longer joined is replaced by a new MucRoom in
				// joinRoom.
				joinRoom(xmppEntry);
			}
		} else {
			joinRoom(xmppEntry);
			AppUtils2.logDebug(TAG,
					"execute joinRoom after failed 60s ");
		}

	}

	/**
	 * On success, returns true and posts roomjoined with the entry. On any exception, returns
	 * false and posts roomfailed with the exception as payload.
	 */
	private boolean joinRoom(final ChatEntry chatEntry) {
		AppUtils2.logDebug(TAG,
				"joinRoom " + chatEntry.toJson());

		boolean result = true;
		Exception error = null;

		try {

			if (chatEntry.target instanceof AppInfo
					|| chatEntry.target instanceof ChatRoom) {
				MucRoom mucRoom = new MucRoom(getApplicationContext());
				
				// The room and roomHandler are recorded before connectXmpp, because a user switch
				// there clears every map and restores the room from chatEntry.roomHandler.
				roomEntriesMap.put(chatEntry.getKey(), mucRoom);
				chatEntry.roomHandler = mucRoom;
				
				connectXmpp(chatEntry);
				// Must follow connectXmpp, which may have created a new xmppConnection.
				mucRoom.setConnection(xmppConnection);
				
				mucRoom.enterRoom(chatEntry);
				mucRoom.joinRoom(true);
				
			} else {
				
				// Friend targets get no MucRoom; only the shared connection is set up.
				friendEntriesMap.put(chatEntry.getKey(), chatEntry);
				connectXmpp(chatEntry);
			}
			
			XmppService.postMessage(chatEntry.replyHandler,
					RoomEvent.roomjoined.ordinal(), chatEntry);

		} catch (ConnectTimeoutException e) {
			error = e;
			e.printStackTrace();
			result = false;
		} catch (ServiceException e) {
			error = e;
			e.printStackTrace();
			result = false;
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
			result = false;
		}

		if (result == false && chatEntry != null && chatEntry.replyHandler != null) {
			Message message = new Message();
			message.what = RoomEvent.roomfailed.ordinal();
			message.obj = error;
			chatEntry.replyHandler.sendMessage(message);
		}

		return result;
	}

	/**
	 * loads the xmpp user (saved account, stored xmpp user or fetched from
	 * the server) and connects with it
	 */
	private synchronized void connectXmpp(final ChatEntry chatEntry) throws Exception {

		RoomInfo roomInfo = null;
		ChatInfo chatInfo = null;

		// Fails before any storage or network access when the entry has no jid.
		if (TextUtils.isEmpty(chatEntry.jid)) {
			throw new Exception(
					"target jid is null");
		}

		// A saved account wins; otherwise the copy in preferences is used. Only when both are
		// missing is the server asked, and the result is saved to preferences so later calls skip
		// the fetch.
		final Account account = AccountStorage.loadAccount();

		Credentials credentials;
		if (account == null) {
			credentials = AppPrefs.getXmppUser(XmppService.this);
			if (credentials == null) {
				final JSONObject chat = ApiClient2.getInstance(
						this.getApplicationContext()).getChatInfo(chatEntry.target, "1")
						.optJSONObject("chat");

				if (chat != null) {
					chatInfo = new ChatInfo();
					chatInfo.user = Credentials.fromJson(chat.optJSONObject("user"));
					final JSONObject chatroom = chat.optJSONObject("chatroom");
					if (chatroom != null) {
						roomInfo = new RoomInfo();
						roomInfo.roomId = chatroom.optString("roomid");
						roomInfo.xmppChatroom = chatroom.optString("xmpp_chatroom");
						roomInfo.roomName = chatroom.optString("room_name");
						roomInfo.roomType = chatroom.optInt("room_type", 1);
						roomInfo.id = chatroom.optString("id");
						roomInfo.notice = chatroom.optString("notice");
						roomInfo.noticeUrl = chatroom.optString("notice_url");
					}
					chatInfo.room = roomInfo;
				}

				// A response without a chat object or without a user aborts the connect.
				if (chatInfo == null || chatInfo.user == null) {
					throw new Exception("can't fetch xmpp user");
				}
				credentials = chatInfo.user;
				AppPrefs.setXmppUser(this, chatInfo.user);
			}
		} else {
			credentials = new Credentials(account.jid, account.passwd,
					account.nickname);
		}

		if (credentials == null) {
			throw new Exception("can't load xmpp user");
		}

		if (credentials != null && credentials.jid != null) {
			// A different user (jid compared ignoring case) tears down the shared connection;
			// disconnect also clears every map, so the entry and room just registered are added back.
			if (currentUser != null										&& !credentials.jid						.equalsIgnoreCase(currentUser.jid)) {
				disconnect();
				chatHandlerSet.add(chatEntry.replyHandler);
				chatEntriesMap.put(chatEntry.getKey(), chatEntry);
				if (chatEntry.target instanceof AppInfo
						|| chatEntry.target instanceof ChatRoom) {
					roomEntriesMap.put(chatEntry.getKey(), chatEntry.roomHandler);
				} else {
					friendEntriesMap.put(chatEntry.getKey(), chatEntry);
				}
			}
		}

		// Assigned only after the comparison above, which needs the previous user.
		currentUser = credentials;
		chatEntry.user = currentUser;

		// Built once and reused until disconnect() sets it back to null.
		if (xmppConnection == null) {
			xmppConnection = new XmppConnection(XmppService.this,
					currentUser);
		}
		xmppConnection.addHandler(chatEntry.replyHandler);
		chatEntry.xmppConnection = xmppConnection;

		// A second entry on a live connection reuses the session instead of connecting again.
		if (!xmppConnection.isConnected()) {
			xmppConnection.connect();
		}

	}

	/**
	 * Resets all shared state. A MucException while closing is only logged, so the maps are still
	 * cleared and the next connectXmpp starts from scratch.
	 */
	final synchronized void disconnect() {
		AppUtils2.logDebug(TAG, "disConnect ");

		if (xmppConnection != null) {
			try {
				xmppConnection.disconnect();
			} catch (MucException e) {
				e.printStackTrace();
			}
		}
		xmppConnection = null;
		currentUser = null;

		chatHandlerSet.clear();
		chatEntriesMap.clear();
		friendEntriesMap.clear();
		roomEntriesMap.clear();
	}

	/**
	 *  leave room and delete relevant mucroom from associated list 
	 * @param xmppEntry
	 * disconnects the xmppconnection when no chat handler is left
	 */
	final synchronized void checkAndLeaveRoom(ChatEntry xmppEntry) {
		AppUtils2.logDebug(TAG, "checkAndLeaveRoom " + xmppEntry);


		AppUtils2.logDebug(TAG,
				"checkAndLeaveRoom mChatHandlerSet before "
						+ chatHandlerSet.size());
		// The set empties only when every registered handler has been removed here or by
		// disconnect.
		chatHandlerSet.remove(xmppEntry.replyHandler);
		AppUtils2.logDebug(TAG,
				"checkAndLeaveRoom mChatHandlerSet after "
						+ chatHandlerSet.size());

		AppUtils2.logDebug(TAG,
				"checkAndLeaveRoom mChatEntriesMap before "
						+ chatEntriesMap.size());
		// delete ChatEntry in the chatEntryMap
		chatEntriesMap.remove(xmppEntry.getKey());
		AppUtils2.logDebug(TAG, "checkAndLeaveRoom mChatEntriesMap after "	+ chatEntriesMap.size());

		AppUtils2.logDebug(TAG, "leaveRoom " + xmppEntry.toJson());
		if (xmppConnection != null) {
			xmppConnection.removeHandler(xmppEntry.replyHandler);
		}

		if (xmppEntry.target instanceof AppInfo
				|| xmppEntry.target instanceof ChatRoom) {
			final MucRoom mucRoom = (MucRoom) roomEntriesMap
					.get(xmppEntry.getKey());
			if (mucRoom != null) {
				// The MucRoom leaves the map only when removeHandler returns true; otherwise it
				// stays for checkAndJoinRoom to reuse.
				if (mucRoom.removeHandler(xmppEntry.replyHandler)) {
					roomEntriesMap.remove(xmppEntry.getKey());
				}
			}
			AppUtils2.logDebug(TAG, "leaveRoom mRooms remove " + roomEntriesMap.size());
		} else {
			friendEntriesMap.remove(xmppEntry.getKey());
			AppUtils2.logDebug(TAG, "leaveRoom mFriends remove "+ friendEntriesMap.size());
		}

		AppUtils2.logDebug(TAG, "leaveRoom mChatHandlerSet "	+ chatHandlerSet.size());

		// The connection is closed, but xmppConnection and currentUser are kept, so the next
		// connectXmpp reuses this object and calls connect if isConnected reports false.
		if (chatHandlerSet.size() == 0) {
			try {
				if (xmppConnection != null) {
					AppUtils2.logDebug(TAG,
							"leaveRoom mXmppSmackImp doDisConnect "
									+ chatHandlerSet.size());
					xmppConnection.disconnect();
				}
			} catch (MucException e) {
				e.printStackTrace();
			}
		}
	}

}
