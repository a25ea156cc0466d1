/*
 * Pairs one chat target (an app, a guild chat room or a friend profile) with the handler that
 * receives its events, plus the user, connection and room the service attaches while joining. The
 * constructor classifies the target into chatType. getKey turns the target into the string the
 * service uses as its map key, and toJson renders the entry for logging.
 */
package parsec.appexpert.xmpp.muc;

import android.os.Handler;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;

/**
 * Chat target (app, guild or friend) with its xmpp state
 * 
 */
public final class ChatEntry implements Serializable  {
	
	public int state = 0;
	public Object target;
	public Handler replyHandler;
	public Credentials user;
	public String jid;
	public XmppConnection xmppConnection; 
	public MucRoom roomHandler;
	/**
	 * 1 for AppInfo, 2 for ChatRoom, 3 for UserProfile2; any other target leaves it at 0.
	 */
	public int chatType = 0;
	public boolean isMser = false;
	

	public ChatEntry(String jid, Object target, Handler handler) {
		if(target instanceof AppInfo) {
			chatType = 1;
		} else if (target instanceof ChatRoom) {
			chatType = 2;
		} else if (target instanceof UserProfile2) {
			chatType = 3;
		}
		this.target = target;
		this.replyHandler = handler;
		this.jid = jid;
	}
	
	/**
	 * For example, an AppInfo with appId "42" yields "app_42"; a target of any other type returns
	 * null.
	 */
	public final String getKey() {
		String key = null;
		if (target instanceof AppInfo) {
			AppInfo app = (AppInfo) target;
			key = "app_"+app.appId;
		} else if (target instanceof ChatRoom) {
			ChatRoom chatroom = (ChatRoom) target;
			key = "guild_"+chatroom.id;
		} else if (target instanceof UserProfile2) {
			UserProfile2 user = (UserProfile2) target;
			key = "friend_"+user.accountId;
		}
		return key;
	}
	
	public final String toJson() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("key", getKey());
			msg.put("type", chatType);
			msg.put("obj", target);
			msg.put("isMser", isMser);
			msg.put("jid", jid);
			msg.put("user", user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg.toString();
	}
}
