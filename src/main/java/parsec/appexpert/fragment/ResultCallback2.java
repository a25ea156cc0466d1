/*
 * Callback that hands a raw ArrayList result to its single onResult method.
 */
package parsec.appexpert.fragment;

import java.util.ArrayList;

interface ResultCallback2 {
	public void onResult(ArrayList list);
}
