package parsec.appexpert.fragment;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

/**
 * Loads the rows of the game page: the "games you play" title, then the installed games the app
 * has actions for, or a placeholder when there are none. The list is local, so only page 0 has
 * rows.
 */
final class FetchDataTask extends BaseTask {

	final MenuGameFragment fragment;
	final ResultCallback callback;
	final int page;

	FetchDataTask(MenuGameFragment fragment, ResultCallback callback, int page) {
		this.fragment = fragment;
		this.callback = callback;
		this.page = page;
	}

	private ArrayList loadGames() {
		ArrayList games = new ArrayList();
		AppUtils2.logDebug(MenuGameFragment.TAG, String.format("FetchDataTask p= %s =%s", page, fragment.pageSize));
		if (page > 0) {
			return games;
		}
		try {
			ArrayList apps = AppUtils.getAppsWithActions();
			if (apps != null) {
				games.addAll(apps);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setError(e);
		}
		if (games.isEmpty()) {
			games.add(AppInfo.create(7, fragment.activity.getString(R.string.noPlayingGameGotoAdd)));
		}
		games.add(0, AppInfo.create(5, fragment.activity.getString(R.string.playingGame)));
		return games;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadGames();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList games = (ArrayList) result;
		fragment.pullRefreshList.setVisibility(View.VISIBLE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (succeeded) {
			callback.onLoaded(page, games);
		} else {
			// The page steps back so the same page is asked for again.
			fragment.page--;
			fragment.adapter.restartAppending();
			showError(fragment.activity, R.string.loadingFail);
		}
		// Cleared on both paths so a later pull or page can start.
		fragment.fetching.set(false);
		fragment.pullRefreshList.l();
		fragment.adapter.onDataReady();
	}
}
