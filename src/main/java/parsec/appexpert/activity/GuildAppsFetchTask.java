/*
 * Searches for one page of games off the main thread and then updates the game list.
 * doInBackground calls searchGames with the query and page number and parses each element of the
 * returned JSON array into an AppInfo. On success, onPostExecute passes the list to the callback
 * and scrolls the list view. On failure it restarts appending on the adapter, steps the activity's
 * offset back and shows a toast. It then tells the adapter that data is ready.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils2;

final class GuildAppsFetchTask extends BaseTask {
	/*
	 * Fetches one page of games and hands the result to the callback, which
	 * adds the items to its adapter.
	 */
	int page;
	
	String query;
	
	AppsLoadCallback callback;
	
	final GuildAppsActivity activity;

	protected GuildAppsFetchTask(GuildAppsActivity act,
			AppsLoadCallback paramPagedGameAppsAdapter, String paramString, int paramInt) {
		activity = act;
		callback = paramPagedGameAppsAdapter;
		page = paramInt;
		query = paramString;
	}

	/**
	 * Any exception, including one from a malformed element partway through the array, is passed
	 * to setError. The items parsed before it stay in the returned list. A null array gives an
	 * empty list.
	 */
	private ArrayList fetchPage() {
		ArrayList localArrayList = new ArrayList();
		AppUtils2.logDebug(GuildAppsActivity.TAG,
				String.format("FetchDataTask p= %s =%s",
						Integer.valueOf(page), Integer.valueOf(activity.offset)));
		JSONArray localJSONArray;
		try {
			localJSONArray = ApiClient2.getInstance(activity)
					.searchGames(query, page);
			if (localJSONArray != null) {
				int j = localJSONArray.length();
				for (int i = 0;; i++) {
					if (i >= j)
						break;
					JSONObject localJSONObject = localJSONArray.getJSONObject(i);
					localArrayList.add(AppInfo.parse(localJSONObject));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setError(e);
		}
		return localArrayList;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchPage();
	}

	@Override
	protected void onPostExecute(Object result) {
		ArrayList localArrayList = (ArrayList) result;
		if (succeeded) {
			callback.onAppsLoaded(page, localArrayList);
			// Selects the first row of the page just added. For example, a gameList of 30 after
			// adding 10 items selects index 20. On page 0 the callback has put the search entry
			// into this same list, which then becomes the whole gameList, so the result is 0.
			activity.listView.setSelection(activity.gameList.size() - localArrayList.size());
		} else {
			GuildAppsActivity localGuildAppsActivity = activity;
			localGuildAppsActivity.adapter.restartAppending();
			// Rolling offset back makes the next cacheInBackground request the same page again.
			localGuildAppsActivity.offset--;
			new ToastOverlay(activity.getApplicationContext(), activity.getString(R.string.guild_title)).show();
		}
		// Cleared on both outcomes so that a later cacheInBackground can run.
		activity.isFetching.set(false);
		activity.pullRefreshList.l();
		activity.adapter.onDataReady();
	}

}
