/*
 * Holds one media entry read from JSON: its urls and their lb variants, the provider name, title,
 * content, thumbnail and duration. fromJson returns null for null input.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class MediaItem implements Serializable {
	
	public String id; 
	public String typeId;
	public String remark;
	
	public int duration;
	
	public String url;
	public String dataUrl;
	public String lbUrl;
	public String lbDataUrl;
	public String provName;
	
	public String title;
	public String content;
	
	public String thumb;
	
	public MediaItem() {}
	
	public static MediaItem fromJson(JSONObject json){
		if(null != json){
			MediaItem item = new MediaItem();
			item.id = json.optString("id");
			item.typeId = json.optString("type_id");
			item.remark = json.optString("remark");
			// duration is 0 when absent.
			item.duration = json.optInt("duration");
			item.url = json.optString("url");
			// This key is read as camelCase "lbUrl" while every other key is snake_case, so the
			// server field must use exactly that spelling.
			item.lbUrl = json.optString("lbUrl");
			item.dataUrl = json.optString("data_url");
			item.lbDataUrl = json.optString("lb_data_url");
			item.provName = json.optString("prov_name");
			
			item.title = json.optString("title");
			item.content = json.optString("content");
			
			item.thumb = json.optString("thumb");
			
			return item;
		}
		
		return null;
	}

}
