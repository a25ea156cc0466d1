package parsec.appexpert.utils;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONObject;

public final class PushMessage implements Serializable {
	public static Random random = new Random();
	public static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	/**
	 * Five random characters plus "-", fixed once per process when the class loads. nextId()
	 * appends a counter, for example "a9Xk2-0", then "a9Xk2-1".
	 */
	public static String prefix = randomPrefix() + "-";

	public String notifyId;
	public long feature = -1;
	public int status;
	public int msgType = 1;
	public int sound;
	public String packageName = null;
	public String url = null;
	public String title = null;
	public String content = null;
	public String userId;
	public String appId;
	public String groupId;
	public String friendId;
	public int unreadCount;
	public int scroll = 1;
	public String hostId;
	public int position;
	public String messageId;
	public String giftId;
	
	private static String randomPrefix() {
		char[] codes = new char[5];
		for (int c = 0; c < codes.length; c++) {
			codes[c] = alphabet[random.nextInt(alphabet.length)];
		}
		return new String(codes);
	}
	
	/**
	 * Missing keys get the optX defaults of empty string and 0, so feature and msgType lose their
	 * -1 and 1 defaults and scroll becomes 0. Unparsable JSON is logged and still returns a
	 * default instance, never null.
	 */
	public static PushMessage fromJson(String json)  {
		
		PushMessage payload = null;
		try {
			payload = new PushMessage();
			JSONObject jsonObj = new JSONObject(json);
			payload.notifyId = jsonObj.optString("notifyID");
			payload.feature = jsonObj.optLong("feature");
			// The short cast keeps only the low 16 bits before widening back to int; for example,
			// 65537 becomes 1.
			payload.msgType = (short)jsonObj.optInt("msgtype");
			payload.packageName = jsonObj.optString("pkg");
			payload.url = jsonObj.optString("url");
			payload.title = jsonObj.optString("title");
			payload.content = jsonObj.optString("content");
			payload.sound = (short)jsonObj.optInt("sound");
			payload.userId = jsonObj.optString("uid");
			payload.appId = jsonObj.optString("appid");
			payload.groupId = jsonObj.optString("gid");
			payload.friendId = jsonObj.optString("fid");
			payload.unreadCount = jsonObj.optInt("uread");
			payload.hostId = jsonObj.optString("hid");
			payload.giftId = jsonObj.optString("gift_id");
			payload.scroll = jsonObj.optInt("scroll");
			payload.position = jsonObj.optInt("pos");
			payload.messageId = jsonObj.optString("id");
		} catch (Exception e) {
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
		
		return payload;
	}

	/**
	 * Assigns a process-unique notifyId and copies only the id field that matches the type: appid
	 * for 11, gid for 13, fid for 15. sound is always set to 0 and scroll to 1. A null json throws
	 * after notifyId and msgType are set, and that partial instance is returned.
	 */
	public static PushMessage fromPayload(JSONObject json, int type) {
		PushMessage payload = null;
		try {
			payload = new PushMessage();
			payload.notifyId = nextId();
			payload.msgType = type;
			payload.unreadCount = json.optInt("uread");
			
			if (type == 11)
				payload.appId = json.optString("appid");
			else if (type == 13)
				payload.groupId = json.optString("gid");
			else if (type == 15)
				payload.friendId = json.optString("fid");
			
			payload.sound = 0;
			payload.giftId = json.optString("gift_id");
			payload.scroll = 1;

		} catch (Exception e) {
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
		return payload;
	}
	
	/**
	 * Accepts 10 to 15, 17, 18, 22 and 23. 16 and 19 to 21 are rejected.
	 */
	public static boolean isValidType(int type) {
		return (type == 10 || type == 11 || type == 12 || type == 13 || type == 14
				|| type == 15 || type == 17 || type == 18 || type == 22 || type == 23);
	}
	
	private static long sequence = 0L;
	/**
	 * Synchronized so concurrent callers never receive the same sequence number.
	 */
	private synchronized static String nextId() {
		return prefix + Long.toString(sequence++);
	}
	
}
