/*
 * Gets the number and items of each successfully loaded page from FetchDataTask; LoadMoreAdapter
 * implements it.
 */
package parsec.appexpert.fragment.jiajia;

import java.util.ArrayList;

interface DataCallback
{

	public abstract void onPageLoaded(int i, ArrayList arraylist);
}
