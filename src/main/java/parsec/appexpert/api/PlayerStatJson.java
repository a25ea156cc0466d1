/*
 * Flat JSON of app identity and player stats, read from the APGameInfoBase reached through the
 * parent GameInfoJson, whose gameInfo field must already be set.
 */
package parsec.appexpert.api;

import org.json.JSONObject;

final class PlayerStatJson extends JSONObject{
	final GameInfoJson gameInfoJson;
	PlayerStatJson(GameInfoJson gameInfo){
		super();
		this.gameInfoJson   = gameInfo;
		// An exception from any getter skips every later put, leaving a partial object.
		try{
			put("app_name", gameInfoJson.gameInfo.getAppName());
			put("app_pkg", gameInfoJson.gameInfo.getAppPackage());
			put("app_version", gameInfoJson.gameInfo.getAppVersion());
			put("app_version_code", gameInfoJson.gameInfo.getAppVersionCode());

			put("player_name", gameInfoJson.gameInfo.getPlayerName());
			put("player_class", gameInfoJson.gameInfo.getPlayerClass());
			put("score", gameInfoJson.gameInfo.getScore());
			put("curr_level", gameInfoJson.gameInfo.getCurrLevel());
			put("levels", gameInfoJson.gameInfo.getLevels());
			put("rank", gameInfoJson.gameInfo.getRank());
			put("tags", gameInfoJson.gameInfo.getTags());
			
		}catch(Exception exp){
		}
	}
}
