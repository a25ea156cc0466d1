/*
 * Top-level JSON holding the nested player_stat object and a fixed version of 1; failures leave
 * keys out without any report.
 */
package parsec.appexpert.api;

import org.json.JSONObject;

final class GameInfoJson extends JSONObject{
	final APGameInfoBase gameInfo;
	GameInfoJson(APGameInfoBase gameInfo){
		super();
		this.gameInfo   = gameInfo;
		try{
			put("player_stat", new PlayerStatJson(this));
			put("version", 1);
		}catch(Exception exp){
		}
	}
}
