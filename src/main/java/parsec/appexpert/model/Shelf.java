/*
 * Parses a list of shelves from a reply whose "data" key holds an array. Each shelf gets a title,
 * a type, and a list of apps from its "ls" array.
 */
package parsec.appexpert.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Shelf implements Serializable {
	public String title;
	public String type;
	public List items;

	public Shelf() {
	}

	/**
	 * The returned list is never null. Unparsable text or a missing "data" array is caught and
	 * logged, and then the shelves added so far are returned.
	 */
	public static List parseList(String json) {
		List shelfList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray array = jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); ++i) {
				// A non-object element gives a null shelf, and that null is still added.
				Shelf shelf = fromJson(array.optJSONObject(i));
				shelfList.add(shelf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return shelfList;
	}

	private static Shelf fromJson(JSONObject json) {
		if(null != json){
			Shelf shelf = new Shelf();
			shelf.title = json.optString("title");
			shelf.type = json.optString("type");
			
			JSONArray arr = json.optJSONArray("ls");
			// items stays null when "ls" is missing or empty. Entries for which AppInfo.parse
			// returns null are skipped.
			if(null != arr && arr.length() > 0){
				List items = new ArrayList();
				for(int i=0; i<arr.length(); i++){
					JSONObject obj = arr.optJSONObject(i);
					AppInfo info = AppInfo.parse(obj); 
					
					if(null != info){
						items.add(info);
					}
				}
				
				shelf.items = items;
			}
			
			return shelf;
		}
		
		return null;
	}

}
