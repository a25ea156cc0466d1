/*
 * Flattens friend data into display lists of UserProfile2 rows, where header and data rows are
 * told apart by nickname, extra and sortState. parse puts weibo and request rows under one request
 * header (sortState 2, rows 3), then a friends header (4) and friend rows (5). parseAddable builds
 * a list of addable users and one of invitable users, each preceded by a marker row, and keeps the
 * result in the static addList.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data only for friends or 网友
 * 
 */
public final class FriendList implements Serializable {
	public ArrayList items;

	public static FriendList parse(final JSONObject json) {
		FriendList fl = null;
		if (json != null) {
			try {
				final ArrayList al = new ArrayList();
				fl = new FriendList();
				// Weibo and request rows carry the label as nickname and the nums count in uid; a
				// row with an empty label is not added.
				final JSONObject weibo = json.optJSONObject("weibo_info");
				UserProfile2 up;
				if (weibo != null) {
					up = new UserProfile2();
					up.nickname = weibo.optString("label");
					up.uid = weibo.optString("nums");
					up.extra = "weibo_info";
					up.sortState = 3;
					if (!TextUtils.isEmpty(up.nickname)) {
						final UserProfile2 upw = createHeader(true);
						// 添加分组头，再添加该项
						al.add(upw);
						al.add(up);
					}
				}
				final JSONObject reqInfo = json.optJSONObject("req_info");
				if (reqInfo != null) {
					up = new UserProfile2();
					up.nickname = reqInfo.optString("label");
					up.uid = reqInfo.optString("nums");
					up.extra = "request_info";
					up.sortState = 3;
					if (!TextUtils.isEmpty(up.nickname)) {
						// The request header is added only if the weibo block added nothing, so
						// both rows share one header. For example, weibo and request labels plus
						// two friends give six items: request header, weibo, request, friends
						// header, friend, friend.
						if (al.size() == 0) {
							final UserProfile2 upw = createHeader(true);
							al.add(upw);
						}
						al.add(up);
					}
				}
				final JSONArray arr = json.optJSONArray("friend");
				if (arr != null && arr.length() > 0) {
				  final UserProfile2 fl1 = createHeader(false);
				  for (int i = 0; i < arr.length(); i++) {
					up = UserProfile2.fromJson(arr.optJSONObject(i));
					//标识该项为好友
					up.extra = "friends";
				    up.sortState = 5;
					// The friends header goes in once, just before the first friend row.
					if (up != null && i == 0) {
					  // 添加分组头即（好友列表）
					  al.add(createHeader(false));
					}
					al.add(up);
				  }
				}
				//添加list
				fl.items = al;
			} catch (Exception e) {
				e.printStackTrace();
				fl = null;
			}
		}
		return fl;
	}
	/**
	 * 添加 / 邀请 列表数据
	 */

	public static ArrayList addList;
	//添加信息分组头
	private static UserProfile2 createAddInfo(Boolean boo){
		final UserProfile2 up = new UserProfile2();
		if(boo){
			up.nickname = "add_info";
		}else{
			up.nickname = "invite_info";
		}
		return up;
	}

	//好友分组数量头信息
	private static UserProfile2 createHeader(boolean flag){
		// nickname names the group and sortState places it: 2 for the request header, 4 for the
		// friends header.
		final UserProfile2 up = new UserProfile2();
		if(flag){
			up.nickname = "request";
			up.sortState = 2;
		}else{
			up.nickname = "friends";
			up.sortState = 4;
		}
		return up;
	}

	public static FriendList parseAddable(final JSONObject json) {
		FriendList fl = null;
		if (json == null) fl = null;
		else {
		  fl = new FriendList();
		  JSONObject jo;
		  UserProfile2 up;
		  JSONArray arr = json.optJSONArray("add_able");
		  if (arr != null) {
			// addList is static, so it is shared between calls and fl.items points at that same
			// object. A new list is started only when "add_able" is present.
			addList = new ArrayList();
			int len = arr.length();
			if(len > 0){
			  addList.add(createAddInfo(true));
			}
			for (int i = 0; i < arr.length(); i++) {
			  jo = arr.optJSONObject(i);
			  up = UserProfile2.fromJson(jo);
			  up.extra = "add_info";
			  if (up != null) {
				addList.add(up);
			  }
			}
		  }
		  arr = json.optJSONArray("invite_able");
		  // Invite rows are appended after any add rows, under their own marker.
		  if (arr != null && addList == null) {
				addList = new ArrayList();
		  }
			int len = arr != null ? arr.length() : 0;
			if(len > 0){
			  addList.add(createAddInfo(false));
			}
		  for (int i = 0; arr != null && i < arr.length(); i++) {
			jo = arr.optJSONObject(i);
			up = UserProfile2.fromJson(jo);
		    up.extra = "invite_info";
			if (up != null) {
			  addList.add(up);
			}
		  }
		 fl.items = addList;
		}
		return fl;
	}
}
