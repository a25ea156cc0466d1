/*
 * Parses a score and its tip text from JSON; null input gives null, missing keys give empty
 * strings.
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class ScoreTip implements Serializable {
	public String score;
	public String tips;

	public static ScoreTip parse(JSONObject json) {
		ScoreTip tip = null;
		if (json == null) tip = null;
		else {
			tip = new ScoreTip();
			tip.score = json.optString("score");
			tip.tips = json.optString("tips");
		}
		return tip;
	}
}
