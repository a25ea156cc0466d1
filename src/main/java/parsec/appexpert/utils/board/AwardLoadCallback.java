/*
 * Receives a loaded page of award items with its page number; AwardFetchTask calls it on success.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface AwardLoadCallback {
	void onDataLoaded(int page, ArrayList items);
}
