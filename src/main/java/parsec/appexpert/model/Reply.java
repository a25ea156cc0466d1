package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Reply implements Serializable {
	public String id;
	public String content;
	public String pic;
	public String tips;
	/**
	 * json: hot
	 */
	public int hot;
	/**
	 * json: new_reply
	 */
	public int newReply;
	/**
	 * json: commit_time
	 */
	public String commitTime;
	/**
	 * json: owner_id
	 */
	public String ownerId;
	/**
	 * json: avatar_url
	 */
	public String avatarUrl;
	/**
	 * parse never sets this field.
	 */
	public String reserved;
	/** A new question only (m=forum act=1): the local photo file and the app's package. */
	public String photoPath;
	public String packageName;

	/**
	 * Returns null for a null object. Absent keys give "" or 0.
	 */
	public static Reply parse(JSONObject json) {
		Reply reply = new Reply();
		if (json == null) reply = null;
		else {
			reply.id = json.optString("id");
			reply.content = json.optString("content");
			reply.pic = json.optString("pic");
			reply.tips = json.optString("tips");
			reply.hot = json.optInt("hot");
			reply.newReply = json.optInt("new_reply");
			reply.commitTime = json.optString("commit_time");
			reply.ownerId = json.optString("owner_id");
			reply.avatarUrl = json.optString("avatar_url");
		}
		return reply;
	}
}
