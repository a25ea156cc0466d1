/*
 * Models a user profile parsed from server JSON, with optional nested games, groups parsed as
 * ChatRoom, and a tortavio profile. placeholder() sets sortState to 0, and compareTo puts
 * placeholders before real users, which keep 1. Within each group, users are ordered by rank,
 * highest first, the same scheme ChatRoom uses.
 */
package parsec.appexpert.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile2 implements Comparable, Serializable {
	
	public String accountId;
	
	public String uid;
	
	
	public String jid;
	public String nickname;
	public String avatarUrl;
	public String bgImg;
	public String signature;
	public String score;
	public String role;
	public String prestige;
	public String prestigeNum;
	
	public String status;
	public String friendDesc;
	public String friend;
	public String pushAble;
	
	public ArrayList games;
	public ArrayList groups;
	// 玩家的唱吧信息
	public UserProfile tortavio;
	
	public String extra;

    /**
     * rank is never read from JSON, so a caller must assign it before sorting.
     */
    public int sortState = 1;
    public int rank ;

	

	static public UserProfile2 placeholder(String nick) {
		UserProfile2 user = new UserProfile2();
		user.sortState = 0; // placeholder 

		user.nickname = nick;
		return user;
	}
	
    
    /**
     * Null for null input. push_able defaults to "1" when absent, and other absent strings become "".
     */
    public static UserProfile2 fromJson(JSONObject json) {
        if (json==null) return null;
        
        UserProfile2 user = new UserProfile2();
        
        user.accountId = json.optString("account_id");
        user.uid = json.optString("uid");
        
        user.nickname = json.optString("nickname");
        user.avatarUrl = json.optString("avatar_url");
        user.bgImg = json.optString("bg_img");
        user.signature = json.optString("signature");
        user.score = json.optString("score");
        user.role = json.optString("role");
        user.prestige= json.optString("prestige");
        user.prestigeNum= json.optString("prestige_num");
        
        user.jid = json.optString("jid");
        user.status = json.optString("status");
        user.friendDesc = json.optString("friend_desc");
        user.friend = json.optString("friend");
        // push_able falls back to String.valueOf(1), which is "1".
        user.pushAble = json.optString("push_able", String.valueOf(1));
                
        // games is left null, not empty, when the array is absent or yields nothing, so a caller
        // must null-check it.
        JSONArray arr = json.optJSONArray("games");
        ArrayList<AppInfo> games = new ArrayList();  
	    if(null != arr && arr.length() > 0){
	    	
	    	for(int i=0; i< arr.length(); i++){
	    		try {
	    	    	// arr.get throws JSONException only for an index out of range, which the loop
	    	    	// bound rules out. A failure skips just that element.
	    	    	JSONObject obj = (JSONObject)arr.get(i);
	    	    	AppInfo appInfo = AppInfo.parse(obj);
	    	    	games.add(appInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	}
	    	
		    if(games.size()>0){
		    	user.games = games;
		    }
		}
	    
	    arr = json.optJSONArray("groups");
	    // groups follows the same rule as games: it is null unless at least one room was added.
	    ArrayList<ChatRoom> groups = new ArrayList<ChatRoom>();
		if(null != arr && arr.length() > 0){
			for(int i=0; i< arr.length(); i++){
				try {
					JSONObject obj = (JSONObject)arr.get(i);
					ChatRoom group = ChatRoom.fromJson(obj);
					groups.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (groups.size() > 0) {
				user.groups = groups;
			}
		}
	    
	    // tortavio is set only when the key holds an object.
	    JSONObject obj = json.optJSONObject("tortavio");
	    if (obj != null) {
	    	user.tortavio = UserProfile.parseFans(obj);
	    }
        
        
        return user;
    }

    
    

	@Override
    public final int compareTo(Object anotherUserProfile2) {
        // The cast requires another UserProfile2. Example: a placeholder (sortState 0) against a
        // user (sortState 1) gives -1. With equal sortState, rank 4 against rank 2 gives -1, so
        // the 4 sorts first.
        UserProfile2 u = ((UserProfile2)anotherUserProfile2);
        if (this.sortState > u.sortState) {
            return 1;
        }
        else if (this.sortState < u.sortState) {
            return -1;
        }
        else if (this.sortState == u.sortState) {
            if (this.rank > u.rank) {
                return -1;
            }
            else if (this.rank < u.rank) {
                return 1;
            }
            else {
                if (this.rank == u.rank) {
                    return 0;
                }
            }
        }
        return 0;
    }
	

}
