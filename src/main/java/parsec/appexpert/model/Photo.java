/*
 * Describes an image that either comes from a local path through ofLocal or from server JSON
 * through fromJson. index records its position in a collection. equals matches on server id only.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class Photo extends Object implements Serializable {
	
	public String id;
	public String name;
	public String thumbnail;
	public String url;
	
	public int type = 1;
	/**
	 * The default of 49, like type's default of 1, survives only for ofLocal photos. fromJson
	 * overwrites both, and an absent key gives 0.
	 */
	public int maxWidth  = 49; 
	public String  localPath; 
	
	
	public Object payload;
	public int index; // position of this image in a collection

	public Photo() {}
	
	public static Photo ofLocal(String path, int index) {
		Photo photo = new Photo();
		photo.localPath = path; 
		photo.index = index; 
		return photo;
	}
	
	
	public static Photo fromJson(JSONObject json, int index) {
		if(null != json){
			Photo photo = new Photo();
			photo.id = json.optString("id");
			photo.name = json.optString("name");
			photo.thumbnail = json.optString("thumbnail");
			photo.url = json.optString("url");
			photo.type = json.optInt("type");
			
			photo.maxWidth = json.optInt("max_w");
			photo.imageHeight =  json.optInt("image_height");
			
			photo.index = index; 
			
			return photo;
		}
		
		return null;
	}
	
	
    @Override
    public boolean equals(Object obj) {
    	boolean same = false;
    	
    	try {
			// A photo with a null or empty id is never equal to anything, itself included. A
			// non-Photo argument throws ClassCastException, which is caught, so the result is
			// false.
			if (obj != null && !TextUtils.isEmpty(id)){
				same = id.equals(((Photo)obj).id);
				return same;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return same;
    }
 
    /**
     * Filled by fromJson from "image_height". It stays 0 for local photos.
     */
    public int imageHeight = 0;

    
}
