/*
 * Receives a loaded page of news items with its page number; NewsFetchTask calls it on success.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface NewsLoadCallback {
	void onDataLoaded(int page, ArrayList items);
}
