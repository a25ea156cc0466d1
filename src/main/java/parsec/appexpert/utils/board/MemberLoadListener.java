/*
 * Callback that receives a loaded page number and the members fetched for it.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface MemberLoadListener {
	public void onDataLoaded(int page, ArrayList models);
}
