/*
 * Loads one page of awards on a background thread and applies it to the award list in
 * onPostExecute. doInBackground fetches the page through ApiClient2. onPostExecute shows the list
 * and hides the refresh header. On success it passes the items to the callback, and on failure it
 * restarts appending and rolls back the page counter. On both paths it clears owner.awardFetching,
 * which cacheInBackground set, so the next fetch can start.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.model.Promotion;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;

final class AwardFetchTask extends BaseTask {
    final GameGroupTabsFragment owner;
	protected AwardFetchTask(final GameGroupTabsFragment owner, AwardLoadCallback callback, int p) {
		this.owner = owner;
		this.callback = callback;
		this.page = p;
	}
	AwardLoadCallback callback;
	int page;
	
    private ArrayList fetchAwards() {
    	ArrayList items = new ArrayList();
   		AppUtils2.logDebug(GameGroupTabsFragment.tag, String.format("FetchDataTask p= %s =%s", page, owner.awardPageSize));
    	// Exceptions are printed, mark the task as failed and leave the empty list. A null result
    	// from getGiftList is passed through.
    	try {
    		items = ApiClient2.getInstance(owner.context).getGiftList(page);
    	} catch (Exception e) {
    		e.printStackTrace();
    		setError(e);
    	}
        return items;
    }
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchAwards();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		ArrayList items = (ArrayList) result;
		// Example: a first page that comes back null or empty becomes [type 2 title, type 3
		// notice], which AwardAdapter2 draws as a header and an empty-state message. Empty pages
		// after the first are left unchanged.
		if (page==0 && (items==null||items.isEmpty())) {
			items = new ArrayList();
			items.add(Promotion.create(2, owner.context.getString(R.string.PlayingGameGiftBag)));
			items.add(Promotion.create(3, owner.context.getString(R.string.noYourPlayingGameGiftBag)));
		}
		owner.awardList.setVisibility(View.VISIBLE);
		owner.awardListView.setVisibility(View.VISIBLE);
		owner.awardLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (succeeded) {
			callback.onDataLoaded(page, items);
		} else {
			owner.awardAdapter.restartAppending();
			// Undoes the increment made in AwardLoadingAdapter2.cacheInBackground, so the same
			// page is requested again on the next load.
			owner.awardPage--;
		}
		// This runs on both the success and the failure path. If it stayed set, cacheInBackground
		// would never start another fetch.
		owner.awardFetching.set(false);
        owner.awardList.l();
        owner.awardAdapter.onDataReady();
	}
}
