/*
 * Serializes an app/channel binding to a JSON string under snake_case keys.
 */
package parsec.appexpert.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Binding {

	public String appId;
	public String channelId;
	public String creatorId;
	public long bindTime;
	
	public final String toJson(){
        JSONObject obj = new JSONObject();
        
        try{
            // A null String field is left out of the output, because JSONObject.put with a null
            // value removes the key. bindTime is always written.
            obj.put("appid", appId); 
            obj.put("channel_id", channelId); 
            obj.put("creator_id", creatorId); 
            obj.put("bind_time", bindTime);  
        }catch(JSONException e){
        	e.printStackTrace();
        }         

        return obj.toString();
    }
	 
}
