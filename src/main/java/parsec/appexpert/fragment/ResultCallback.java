/*
 * Callback for a finished load, taking an int and the list of loaded items.
 */
package parsec.appexpert.fragment;

import java.util.ArrayList;

interface ResultCallback {
	void onLoaded(int x, ArrayList list);
}
