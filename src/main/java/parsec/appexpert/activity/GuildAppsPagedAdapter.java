/*
 * Endless-list wrapper around GuildAppsAdapter for game search results. When the list wants more
 * rows, cacheInBackground claims the activity's isFetching flag, increments offset and starts a
 * GuildAppsFetchTask for the activity's keyword. That task calls onAppsLoaded here, which rebuilds
 * the activity's gameList from filteredApps and decides whether appending continues. While a page
 * loads, the pending row shows a spinning loading image.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.j;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.model.AppInfo;

final class GuildAppsPagedAdapter extends BaseListAdapter implements AppsLoadCallback {
	final GuildAppsActivity activity;

	GuildAppsPagedAdapter(GuildAppsActivity act, ArrayList paramList) {
		super(new GuildAppsAdapter(act, act, paramList));
		this.activity = act;

		// Makes two full turns about the view's own centre (type 1 is relative-to-self, pivot 0.5)
		// every 1200 ms. It repeats without end (-1) in restart mode (1).
		spinAnimation = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
		spinAnimation.setInterpolator(GuildAppsActivity.LINEAR_INTERPOLATOR);
		spinAnimation.setDuration(1200L);
		spinAnimation.setRepeatMode(1);
		spinAnimation.setRepeatCount(-1);

	}

	/**
	 * The null initializer runs before the constructor body, so it does not overwrite the
	 * animation built there.
	 */
	private RotateAnimation spinAnimation = null;
	
	@Override
	protected void appendCachedData() {
	}

	@Override
	protected View getPendingView(ViewGroup paramViewGroup) {
		View localView = activity.getLayoutInflater().inflate(
				R.layout.item_loading, null);
		View localImageView = localView
				.findViewById(R.id.pull_to_refresh_image);
		localImageView.setVisibility(View.VISIBLE);
		localImageView.startAnimation(spinAnimation);
		return localView;
	}

	@Override
	protected boolean onException(View convertView, Exception error) {
		return super.onException(convertView, error);
	}

	@Override
	protected boolean cacheInBackground() {
		boolean fetching = false;
		AppUtils2.logDebug(GuildAppsActivity.TAG,
				String.format("cacheInBackground() isFectching= %s",
						activity.isFetching));
		// While a fetch is in flight this returns false and starts nothing, so repeated requests
		// from the list cannot advance offset twice for one page.
		if (!activity.isFetching.get()) {
			activity.isFetching.set(true);
			// offset is incremented before it is handed to the task as the page number. For
			// example, offset 2 becomes a request for page 3.
			activity.offset++;
			TaskExecutor.execute(
					new GuildAppsFetchTask(activity, this, activity.keyword,
							activity.offset));
			fetching = true;
		}
		return fetching;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		return super.getView(paramInt, convertView, paramViewGroup);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAppsLoaded(int paramInt, ArrayList paramArrayList) {
		if (paramArrayList != null) {
			// Page 0 replaces the list and, when it found games, gets a search entry at index 0.
			// Later pages are appended to it.
			if (paramInt == 0) {
				if (paramArrayList.size() > 0)
					paramArrayList.add(0, AppInfo.create(5, activity.getString(R.string.searchGame)));
				activity.filteredApps = paramArrayList;
			} else {
				activity.filteredApps.addAll(paramArrayList);
			}
			// A page with fewer than 10 items is treated as the last one and stops appending. For
			// example, 7 results stop appending and 10 keep it going. The size includes the search
			// entry added on page 0, so 9 games on page 0 count as 10.
			if (paramArrayList.size() < 10) {
				activity.adapter.setKeepOnAppending(false);
				// An empty first page means there are no results at all, so the empty view is
				// passed to the pull-refresh list.
				if ((paramInt == 0) && (paramArrayList.size() == 0) && (activity.pullRefreshList != null))
					activity.pullRefreshList.a(activity.emptyView);
			} else {
				activity.adapter.setKeepOnAppending(true);
			}
			// gameList is cleared and refilled in place, so the same list object is kept rather
			// than replaced.
			activity.gameList.clear();
			activity.gameList.addAll(activity.filteredApps);
		}
		// This runs even when the page list is null.
		if (activity.pullRefreshList != null)
			activity.pullRefreshList
					.a(j.PULL_FROM_START);
	}

}
