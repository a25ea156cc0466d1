/*
 * Holds the content, redirect, title and url of a link read from JSON. fromJson returns null for
 * null input and sets each absent key to "".
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Link implements Serializable {
	
	public String content; 
	public String redirect;
	public String title; 
	public String url; 


	public Link(){}
	
	public static Link fromJson(JSONObject json){
		if(null != json){
			Link link = new Link();
			link.content = json.optString("content");
			link.redirect = json.optString("redirect");
			link.title = json.optString("title");
			link.url = json.optString("url");
			return link;
		}
		
		return null;
	}

}
