/*
 * Callback that receives a page number with that page's result list.
 */
package parsec.appexpert.actionview;

import java.util.ArrayList;

interface DataCallback {

	void onResult(int page, ArrayList result);

}
