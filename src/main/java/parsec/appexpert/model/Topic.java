/*
 * Holds a topic id, name and hot flag. The three JSON factories read the same keys in the same
 * way, so they return the same result for the same input. equals compares ids only.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Topic implements Serializable {
	
	public String id;
	public String name;
	
	/**
	 * Stays 0 unless a "hot_flag" value is read from JSON.
	 */
	public int hotFlag = 0; 

	public Topic() {}

	public Topic(String id) {
		super();
		this.id = id; 
	}
	
	/**
	 * The id is api2.AppConfig.defaultNetworkName rather than a server id, and hotFlag stays 0.
	 */
	public static Topic ofName(String name) {
		Topic topic = new Topic();
		topic.id = parsec.appexpert.api2.AppConfig.defaultNetworkName;
		topic.name = name;
		return topic;
	}
	
	/**
	 * Returns null for null input. An absent id or name becomes "", and an absent hot_flag becomes
	 * 0.
	 */
	public static Topic fromJson(JSONObject json) {
		if(null != json){
			Topic topic = new Topic();
			topic.id = json.optString("id");
			topic.name = json.optString("name");
			topic.hotFlag = json.optInt("hot_flag");
			return topic;
		}
		
		return null;
	}
	
	public static Topic fromJsonWithHot(JSONObject json) {
		if(null != json){
			Topic topic = new Topic();
			topic.id = json.optString("id");
			topic.name = json.optString("name");
			topic.hotFlag = json.optInt("hot_flag");
			return topic;
		}
		return null;
	}
	
	public static Topic fromJsonLegacy(JSONObject json) {
		if(null != json){
			Topic topic = new Topic();
			topic.id = json.optString("id");
			topic.name = json.optString("name");
			topic.hotFlag = json.optInt("hot_flag");
			return topic;
		}
		
		return null;
	}
	
    @Override
    public boolean equals(Object obj) {
    	boolean same = false;
    	
    	try {
			// If this topic's id is null, NullPointerException is thrown and caught, so the result
			// is false. A non-Topic argument also gives false, through a caught
			// ClassCastException. Every topic from ofName shares one id, so any two of them
			// compare equal.
			if (obj != null){
				same = id.equals(((Topic)obj).id);
				return same;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return same;
    }
	
}
