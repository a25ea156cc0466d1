/*
 * Loads one page of game search results in the background and hands it to a PageResultListener.
 * fetchGames turns each JSON object into an AppInfo. onPostExecute either reports the page or
 * undoes the page advance. In both cases it clears the activity's isFetching flag, which
 * GameSearchPagedAdapter set before starting the task.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

import org.json.JSONArray;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

final class FetchGameSearchTask extends BaseTask {

	final GameSearchActivity	activity;
	PageResultListener			listener;

	int							page;
	String						keyword;

	protected FetchGameSearchTask(final GameSearchActivity activity,
			final PageResultListener listener, final String keyword,
			final int pageIndex) {
		this.activity = activity;
		this.listener = listener;
		page = pageIndex;
		this.keyword = keyword;
		AppUtils.logMessage("page=" + page);
	}
	
	private ArrayList fetchGames() {
		final ArrayList results = new ArrayList();
		AppUtils2.logDebug(
			GameSearchActivity.TAG,
			String.format("FetchDataTask p= %s =%s", page,
					activity.pageSize));
		try {
			JSONArray jsonArr;
			// hasSearched picks the request. If it is set, the activity's searchKeyword goes to
			// getRecommendedGames; otherwise this task's own keyword goes to searchGames.
			if (activity.hasSearched) {
				jsonArr = ApiClient2.getInstance(activity).getRecommendedGames(activity.searchKeyword, page);
			} else {
				jsonArr = ApiClient2.getInstance(activity).searchGames(keyword, page);
			}
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++)
					results.add(AppInfo.parse(jsonArr.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Items parsed before an exception stay in the returned list.
			setError(e);
		}

		return results;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return fetchGames();
	}

	@Override
	protected void onPostExecute(final Object obj) {
		final ArrayList result = (ArrayList) obj;
		if (succeeded) {
			listener.onPageLoaded(page, result);
		} else {

			activity.adapter.restartAppending();
			// cacheInBackground advanced the page before starting this task, so decrementing it
			// makes the next fetch ask for the same page again.
			activity.page--;
		}
		activity.isFetching.set(false);

		activity.pullRefreshList.l();
		activity.adapter.onDataReady();
	}

}
