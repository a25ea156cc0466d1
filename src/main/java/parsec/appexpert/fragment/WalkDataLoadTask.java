/*
 * Loads the list shown by the walkthrough fragment and hands it back. doInBackground builds it in
 * loadGames. onPostExecute shows the list views, hides the refresh header and passes the list to
 * the ResultCallback2 when the task succeeded. It then clears the fragment's fetching flag, which
 * WalkLoadingAdapter set before starting this task.
 */
package parsec.appexpert.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import parsec.appexpert.FloatFeature;
import parsec.appexpert.CustomActionLoader;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AssetReader;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class WalkDataLoadTask extends BaseTask {

	final MenuWalkFragment fragment;
	ResultCallback2 callback;

	protected WalkDataLoadTask(MenuWalkFragment owner, ResultCallback2 _callback) {
		fragment = owner;
		callback = _callback;
	}

	private ArrayList loadGames() {
		ArrayList<AppInfo> games = new ArrayList<>();
		AppInfo info;
		int i;
		try {
			// If no apps with actions are known, the bundled pkgs.xml asset is processed against
			// the installed package map and the lookup is tried once more. An exception is only
			// printed, and games keeps its last value.
			games = AppUtils.getAppsWithActions();
			if (games == null || games.isEmpty()) {
				String pkgJsonString = AssetReader.readAsset(fragment.activity, "pkgs.xml");
				if (!TextUtils.isEmpty(pkgJsonString)) {
					CustomActionLoader.processMetaJsonWithMap(pkgJsonString, AppUtils.getInstalledPackageMap(fragment.activity));
				}
				games = AppUtils.getAppsWithActions();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (games != null && !games.isEmpty()) {
			// The loop runs backwards so that a removal never shifts entries not yet visited; only
			// apps with the walkthrough feature stay.
			for (i = games.size() - 1; i >= 0; i--) {
				info = (AppInfo) games.get(i);
				boolean hasScreenShotConfig = AppUtils
						.containsFeature(AppUtils.getFeatureList(info, (List) null), FloatFeature.F_WALKTHROUGH);
				if (!hasScreenShotConfig) {
					games.remove(info);
				}
			}

		}

		// With no game left, an entry from AppInfo.create(7, ...) holding the no-playing-game text
		// is added, so this part is never empty.
		if (games == null || games.isEmpty()) {
			if (games == null) {
				games = new ArrayList<>();
			}
			info = AppInfo.create(7, fragment.activity.getString(R.string.noPlayingGameGotoAdd));
			games.add(info);
		}

		// Trace with hot apps H1, H2 and game G1: [G1] becomes [type 5, G1], then [H1, H2, type 5,
		// G1], then [type 1, H1, H2, type 5, G1]. If no hot app passes the filter, the type-1
		// header is left out.
		info = AppInfo.create(5, fragment.activity.getString(R.string.playingGameWalk));
		games.add(0, info);
		List hotList = AppUtils.getHotApps();
		// The list returned by getHotApps is filtered in place the same way, so entries are
		// removed from that list object.
		if (hotList != null && !hotList.isEmpty()) {
			for (i = hotList.size() - 1; i >= 0; i--) {
				info = (AppInfo) hotList.get(i);
				boolean hasScreenShotConfig = AppUtils
						.containsFeature(AppUtils.getFeatureList(info, (List) null), FloatFeature.F_WALKTHROUGH);
				if (!hasScreenShotConfig) {
					hotList.remove(info);
				}
			}
			if (hotList != null && !hotList.isEmpty()) {
				games.addAll(0, hotList);
				info = AppInfo.create(1, fragment.activity.getString(R.string.hotGameWalk));
				games.add(0, info);
			}
		}
		return games;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		return loadGames();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList gameList = (ArrayList) result;
		NotifierProvider.deleteType19(GlobalApplication.instance);
		fragment.pullRefreshList.setVisibility(View.VISIBLE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (succeeded) {
			callback.onResult(gameList);
		} else {
			fragment.adapter.onDataReady();
		}
		// The in-flight flag is cleared, so the next request can queue a load. Appending is not
		// restarted here: the list has no paging, and a restart reloaded it without end.
		fragment.fetching.set(false);
		fragment.pullRefreshList.l();
		fragment.adapter.onDataReady();
	}

}
