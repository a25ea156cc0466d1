/*
 * Loads one page of news on a background thread and applies it to the news list in onPostExecute.
 * An empty or null first page is replaced by a title row and an empty-state row. On success the
 * items go to the callback. On failure appending is restarted and owner.newsPage is rolled back.
 * owner.newsFetching is cleared on both paths, so a refresh or the next page can start.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.model.Banner;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;

final class NewsFetchTask extends BaseTask {
    final GameGroupTabsFragment owner;
	protected NewsFetchTask(final GameGroupTabsFragment owner, NewsLoadCallback callback, int p) {
		this.owner = owner;
		this.callback = callback;
		this.page = p;
	}
	NewsLoadCallback callback;
	int page;
	
    private ArrayList fetchNews() {
    	ArrayList items = new ArrayList();
   		AppUtils2.logDebug(GameGroupTabsFragment.tag, String.format("FetchDataTask p= %s =%s", page, owner.newsPageSize));
    	// Exceptions are printed, mark the task as failed and give an empty list. A null from getGiftNews passes through.
    	try {
    		items = ApiClient2.getInstance(owner.context).getGiftNews(page);
    	} catch (Exception e) {
    		e.printStackTrace();
    		succeeded = false;
    	}
        return items;
    }
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchNews();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		ArrayList items = (ArrayList) result;
		// Example: when page 0 yields nothing, the list becomes [type 2 GameInformation title,
		// type 3 NoGameInformation notice]. An empty page after the first is passed on unchanged.
		if (page==0 && (items==null||items.isEmpty())) {
			items = new ArrayList();
			items.add(Banner.of(2, owner.context.getString(R.string.GameInformation)));
			items.add(Banner.of(3, owner.context.getString(R.string.NoGameInformation)));
		}
		owner.newsList.setVisibility(View.VISIBLE);
		owner.newsListView.setVisibility(View.VISIBLE);
		owner.newsLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (succeeded) {
			callback.onDataLoaded(page, items);
		} else {
			owner.newsAdapter.restartAppending();
			// Reverses the increment from NewsLoadingAdapter.cacheInBackground, so the failed page
			// is requested again.
			owner.newsPage--;
		}
		// Cleared on both paths. Otherwise the flag would block every later fetch and refresh.
		owner.newsFetching.set(false);
        owner.newsList.l();
        owner.newsAdapter.onDataReady();
	}
}
