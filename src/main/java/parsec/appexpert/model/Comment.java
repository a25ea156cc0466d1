/*
 * Holds one comment with optional picture and voice attachments, read from JSON. fromJson returns
 * null for null input.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Comment implements Serializable {

	public String id; 
	public String name;
	public String content;
	public int duration;
	
	public String commitTime;
	
	public String pic;
	public String voice;
	
	public String ownerId;
	public String avatarUrl;

	public Comment(){}
	
	public static Comment fromJson(JSONObject json){
		Comment comment = new Comment();
		
		if(null != json){
			// id is never read from JSON here, so a parsed comment keeps a null id. Absent string
			// keys become "", and an absent duration becomes 0.
			comment.content = json.optString("content");
			comment.pic = json.optString("pic");
			comment.voice = json.optString("voice");
			
			comment.duration = json.optInt("duration");
			comment.name = json.optString("name");
			
			comment.commitTime = json.optString("commit_time");
			comment.ownerId = json.optString("owner_id");
			comment.avatarUrl = json.optString("avatar_url");
			
			return comment;
		}
		
		return null;
	}
	
}
