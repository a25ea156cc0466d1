package parsec.appexpert.chat;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.utils.AccountStorage;

/**
 * toJson and fromJson use the same keys. A field that is null leaves its key out of the JSON, and
 * fromJson turns a missing string into "", not null.
 */
public final class ChatMessage implements Serializable {

	public static Random random = new Random();
	/**
	 * Alphabet for the five-character random ID prefix.
	 */
	public static char[] idAlphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	/**
	 * An increasing counter for message IDs.
	 */
	private static long idCounter = 0;
	/**
	 * A random prefix is made once per process, so IDs from separate runs are unlikely to collide
	 * even though idCounter restarts at 0.
	 */
	public static String idPrefix;
    static {
        idPrefix = randomString() + '-';
    }

	/**
	 * The database identifier (rowId).
	 */
	public long rowId;

	/**
	 * The message ID; one is generated when it is not set.
	 */
	public String msgId;

	/**
	 * The category that the message falls into.
	 */
	public int category = 1;
    /**
     * The message type.
     */
    public int type = 1;

	/**
	 * The delivery status of the message.
	 */
	public int deliveryStatus = 0;

	/**
	 * The application which issued the message.
	 */
	public String appId;
	public String groupId;
    public String friendId;
    public String avatar;
	/**
	 * The UID of the sender.
	 */
	public String sendUid;
	
	/**
	 * The ID of the sender.
	 */
	public String sendId;
	public String sendName;
	
	/**
	 * The date on which the message was sent.
	 */
	public long sendDate;
	
	/**
	 * The UID of the receiver.
	 */
	public String receiveUid;
	
	/**
	 * The ID of the receiver.
	 */
	public String receiveId;
	public String receiveName;
	
	/**
	 * The date on which the message was received.
	 */
	public long receiveDate;

    public int extra;
	
	/**
	 * The title of the message.
	 */
	public String title;

	/**
	 * The actual text content of the message.
	 */
    public String message;
	
	/**
	 * The local and remote URLs of an (optional) attachment.
	 */
    public String localUrl;
    public String remoteUrl;
    public int duration;
	
	/**
	 * An (optional) jump-to URL.
	 */
    public String jumpUrl;
	
	/**
	 * Returns whether the message was sent by you or not (if it was
	 * received instead).
	 * @return whether the message was sent by you or not (if it was
	 *   received instead)
	 */
	public final boolean isSentByMe() {
		// A null sendUid counts as received.
		return sendUid != null && sendUid.equals(AccountStorage.getAccountId());
	}
	
	/**
	 * Returns the message ID, generating one if none is set. Returns null if
	 * the ID is "ID_NOT_AVAILABLE".
	 * @return the message ID
	 */
	public final String getMsgId() {
		// The sentinel is checked before null, so a message marked "ID_NOT_AVAILABLE" never gets a
		// generated ID.
		if ("ID_NOT_AVAILABLE".equals(msgId)) {
			return null;
		} else if (msgId == null) {
			msgId = nextId();
		}
        return msgId;
	}
	
	/**
	 * Returns the local URL if it is set, otherwise the remote URL.
	 * @return the local URL if it is set, otherwise the remote URL
	 */
	public final String getPlayableUrl() {
        // A null or empty local URL falls back to the remote one, which may itself be null.
        return !TextUtils.isEmpty(localUrl) ? localUrl : remoteUrl;
	}
	
	/**
	 * Attempts to convert this ChatMessage to a JSONObject and returns the
	 * JSON-formatted string representation of the message.
	 * @return the JSON-formatted string representation of this ChatMessage
	 */
	public final String toJson() {
		// Calling getMsgId assigns an ID to a message that had none. A null ID, from the sentinel,
		// omits "msgid".
		JSONObject obj = new JSONObject();
		try {
            obj.put("_id", rowId);
			obj.put("msgid", getMsgId());
            obj.put("category", category);
			obj.put("appid", appId);
			obj.put("gid", groupId);
            obj.put("fid", friendId);
            obj.put("type", type);
            obj.put("delivery_status", deliveryStatus);
            obj.put("avatar", avatar);
			obj.put("send_uid", sendUid);
			obj.put("send_id", sendId);
			obj.put("send_name", sendName);
			obj.put("send_date", sendDate);
			obj.put("receive_uid", receiveUid);
			obj.put("receive_id", receiveId);
			obj.put("receive_name", receiveName);
			obj.put("receive_date", receiveDate);
			obj.put("title", title);
			obj.put("message", message);
			obj.put("url_local", localUrl);
            obj.put("url_remote", remoteUrl);
            obj.put("jumpURL", jumpUrl);
            obj.put("duration", duration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return obj.toString();
	}

    /**
     * Missing ints and longs become 0, so category and type end up 0 here rather than the field
     * default of 1. Missing strings become "".
     */
    public static ChatMessage fromJson(JSONObject jsonObject) {
		ChatMessage msg = new ChatMessage();
        msg.rowId = jsonObject.optLong("_id");
		msg.msgId = jsonObject.optString("msgid");
        msg.category = jsonObject.optInt("category");
		msg.appId = jsonObject.optString("appid");
		msg.groupId = jsonObject.optString("gid");
        msg.friendId = jsonObject.optString("fid");
        msg.type = jsonObject.optInt("type");
        msg.deliveryStatus = jsonObject.optInt("delivery_status");
        msg.avatar = jsonObject.optString("avatar");
		msg.sendUid = jsonObject.optString("send_uid");
		msg.sendId = jsonObject.optString("send_id");
		// optString would return the text "null" for an explicit JSON null, so that case is mapped
		// to "" first.
		if (jsonObject.isNull("send_name")) {
			msg.sendName = "";
		} else {
			msg.sendName = jsonObject.optString("send_name");
		}
		msg.sendDate = jsonObject.optLong("send_date");
		msg.receiveUid = jsonObject.optString("receive_uid");
		msg.receiveId = jsonObject.optString("receive_id");
		msg.receiveName = jsonObject.optString("receive_name");
		msg.receiveDate = jsonObject.optLong("receive_date");
		msg.title = jsonObject.optString("title");
		msg.message = jsonObject.optString("message");
		msg.localUrl = jsonObject.optString("url_local");
        msg.remoteUrl = jsonObject.optString("url_remote");
        msg.jumpUrl = jsonObject.optString("jumpURL");
        msg.duration = jsonObject.optInt("duration");
		return msg;
	}

    private static String randomString() {
        char[] s = new char[5];
        for (int i = 0; i < s.length; i++)
            s[i] = idAlphabet[random.nextInt(idAlphabet.length)];
        return new String(s);
    }

	/**
	 * Synchronized so two callers never get the same counter value. With prefix "k3x9a-" the IDs
	 * run "k3x9a-0", "k3x9a-1" and so on.
	 */
	private static final synchronized String nextId() {
		return idPrefix + Long.toString(idCounter++);
	}

}
