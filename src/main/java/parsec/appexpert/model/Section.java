/*
 * Holds a section's id, type id and title read from JSON.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Section implements Serializable {
	
	public String id; 
	public String typeId;
	public String title;
	
	public Section() {}
	
	public static Section fromJson(JSONObject json){
		Section section = null;
		
		try {
			// A null json makes optString throw NullPointerException, which is caught below, so
			// null input returns null.
			section = new Section();
			section.id = json.optString("id");
			section.typeId = json.optString("type_id");
			section.title = json.optString("title");
			return section;
		} catch (Exception e) {
			e.printStackTrace();
			section = null;
		}
		
		return section;
	}

}
