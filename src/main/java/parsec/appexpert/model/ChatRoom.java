/*
 * Models a chat room read from server JSON, with its game, members and share link parsed by their
 * own types. fromJson copies almost every key as a string, while toJson writes back only a subset.
 * Placeholders from ofName carry sortState 0, and compareTo sorts them ahead of real rooms, which
 * keep the default of 1. Within each group, rooms are ordered by rank, highest first.
 * isCreatedByMe checks creatorId against the id of the stored account.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.utils.AccountStorage;

public final class ChatRoom implements Comparable, Serializable {

    public String id;
    public String xmppChatroom;
    public String name;
    public String description;
    public String catId;
    public String memberNum;
    public String avatar;
    public String type;
    public String level;
    public String creatorId;
    public String creatorName;
    public String creatorAvatar;
    public String createTime;
    public String updateTime;
    public String status;
    public String roomId;
    public String flagPrivate;
    public String background;
    public String displaySortManual;
    public String displaySortAuto;

    public AppInfo game;

    public ArrayList members;

    public Link share;

    public String msgNow;

    /**
     * A real room is 1 and a placeholder is 0. rank is not read from JSON, so a caller must set it
     * before sorting.
     */
    public int sortState = 1;
    public int rank ;

    /**
     * 服务器返回
     */
    public int isJoin;

    // ------------------------------------
    // Generate a chaRoom place holder
    // ------------------------------------
    public static ChatRoom ofName(String name) {
    	ChatRoom chatRoom = new ChatRoom();
    	chatRoom.sortState = 0; // placeholder 

    	chatRoom.name = name;
		return chatRoom;
	}

    public  parsec.appexpert.AppInfo extras;

    public static ChatRoom fromJson(JSONObject json) {
        if (json==null) return null;
        
        ChatRoom chatRoom = new ChatRoom();
        chatRoom.id = json.optString("id");
        chatRoom.status = json.optString("status");
        chatRoom.name = json.optString("name");
        chatRoom.description = json.optString("description");
        chatRoom.catId = json.optString("cat_id");
        chatRoom.avatar= json.optString("avatar");
        chatRoom.background= json.optString("background");
        chatRoom.flagPrivate= json.optString("flag_private");
        chatRoom.memberNum= json.optString("member_num");
        chatRoom.level= json.optString("level");
        chatRoom.type= json.optString("type");
        chatRoom.displaySortManual= json.optString("display_sort_manual");
        chatRoom.displaySortAuto= json.optString("display_sort_auto");
        chatRoom.creatorId = json.optString("creator_id");
        chatRoom.creatorName = json.optString("creator_name");
        chatRoom.creatorAvatar = json.optString("creator_avatar");
        chatRoom.createTime = json.optString("create_time");
        chatRoom.updateTime = json.optString("update_time");
        chatRoom.roomId = json.optString("room_id");
        chatRoom.xmppChatroom= json.optString("xmpp_chatroom");
        // is_join is read as an int, and an absent key gives 0.
        chatRoom.isJoin= json.optInt("is_join");
        chatRoom.msgNow = json.optString("msg_now");
        chatRoom.game= AppInfo.parse(json.optJSONObject("game"));

        // Every element of "members" is added, including the null that UserProfile2.fromJson
        // returns for a non-object element, so list positions match array positions.
        ArrayList<UserProfile2> members	= new ArrayList<UserProfile2>();
        JSONArray arr = json.optJSONArray("members");
        if (arr != null) {
            for (int i=0; i<arr.length(); i++) {
                members.add(UserProfile2.fromJson(arr.optJSONObject(i)));
            }
        }
	    // After fromJson, members is never null; an absent array gives an empty list.
	    chatRoom.members = members;

        // Link.fromJson returns null when "share" is absent or is not an object.
        chatRoom.share  = Link.fromJson(json.optJSONObject("share"));

        return chatRoom;
    }


    public final boolean isCreatedByMe() {
        // A room with no creator id is never treated as the user's own. A null from loadAccount
        // also gives false.
        if (TextUtils.isEmpty(creatorId))  return false;

    	if (AccountStorage.loadAccount() != null) {
    		return creatorId.equals(AccountStorage.getAccountId());
    	}
    	return false;
	}


    /**
     * Writes only the identity and display fields. Status, creator, timestamps, members and share
     * are left out, so reparsing this output loses them. The game is written as its toString()
     * text, not as a nested object.
     */
    public final String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", id);
            json.put("xmpp_chatroom", xmppChatroom); 
            json.put("name", name);
            json.put("description", description);
            json.put("cat_id", catId);
            json.put("member_num", memberNum);
            json.put("avatar", avatar);
            json.put("type", type);
            json.put("level", level);
            json.put("game", game.toString());

        } catch (JSONException e) {
        	e.printStackTrace();
        }
        
        return json.toString();
    }

    // placeholders (sortState 0) come first, then higher rank first
    @Override
    public final int compareTo(Object anotherChatRoom) {
        // The cast throws ClassCastException if the argument is not a ChatRoom. Example: a
        // placeholder (sortState 0) against a room (sortState 1) gives -1, so the placeholder
        // sorts first. Two rooms with ranks 9 and 3 give -1 for the 9, so it comes first.
        ChatRoom c = ((ChatRoom)anotherChatRoom);
        if (this.sortState > c.sortState) {
            return 1;
        }
        else if (this.sortState < c.sortState) {
            return -1;
        }
        else if (this.sortState == c.sortState) {
            if (this.rank > c.rank) {
                return -1;
            }
            else if (this.rank < c.rank) {
                return 1;
            }
            else {
                if (this.rank == c.rank) {
                    return 0;
                }
            }
        }
        return 0;
    }

}
