/*
 * Parses a rank board from JSON and keeps the raw text in rawJson. It also moves lastBringTime
 * onto the local clock using the server's current time.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import parsec.appexpert.utils.TimeUtils;

public final class RankBoard implements Serializable {
	public String boardTitle;
	public String rankDesc;
	public int isBringBoard;
	public String lastBringTime;
	public String refreshTime;
	public String serverNowTime;
	public int ifFollow;
	public int lessFollow;
	public String noFollowWord;
	public String rawJson;

	public static RankBoard parse(final JSONObject json) {
		RankBoard board = null;
		if (json == null) board = null;
		else {
			board = new RankBoard();
			board.boardTitle = json.optString("board_title");
			board.rankDesc = json.optString("rank_desc");
			board.isBringBoard = json.optInt("is_bring_board");
			board.lastBringTime = json.optString("last_bring_time");
			board.refreshTime = json.optString("refresh_time");
			board.serverNowTime = json.optString("server_now_time");
			board.ifFollow = json.optInt("if_follow");
			board.lessFollow = json.optInt("less_follow");
			board.noFollowWord = json.optString("no_follow_word");
			board.rawJson = json.toString();
			// Both times must be present and parse through TimeUtils; otherwise, or on any
			// exception, lastBringTime keeps the server's value.
			try {
				// shift the last bring time by the offset between local and server time
				if (!TextUtils.isEmpty(board.serverNowTime)
						&& !TextUtils.isEmpty(board.lastBringTime)) {
					// offset is the signed seconds TimeUtils.secondsBetween gives for local now
					// against server now, and it is added to lastBringTime. For example, an offset
					// of 30 moves the time 30 seconds later, and TimeUtils.formatDate formats the
					// result again.
					final int offset = TimeUtils.secondsBetween(new Date(), TimeUtils.parseDate(board.serverNowTime));
					board.lastBringTime = TimeUtils.formatDate(TimeUtils.addSeconds(TimeUtils.parseDate(board.lastBringTime), offset));
				}
			} catch (Exception e) {
			}
		}
		return board;
	}
}
