/*
 * Callback that receives a loaded page offset and the rows fetched for it.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface TortavioLoadListener {
	public void onDataLoaded(int page, ArrayList models);
}
