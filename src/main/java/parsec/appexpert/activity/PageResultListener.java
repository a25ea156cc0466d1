/*
 * Callback through which a page fetch delivers its page index and items to the list that asked for
 * them.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

interface PageResultListener {
	void onPageLoaded(int pageIndex, ArrayList pageItems);
}
