/*
 * Wraps GameSearchListAdapter in an endless list that loads search results page by page. When more
 * rows are needed, cacheInBackground claims the activity's isFetching flag, advances the
 * activity's page counter and starts a FetchGameSearchTask. The task calls back onPageLoaded,
 * which merges the page into the activity's results and decides whether appending continues. While
 * a page loads, the pending row shows a spinning image.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class GameSearchPagedAdapter extends BaseListAdapter implements
		PageResultListener {

	final GameSearchActivity	activity;
	private RotateAnimation		loadingAnimation	= null;

	GameSearchPagedAdapter(final GameSearchActivity activity,
			final ArrayList results) {
		super(new GameSearchListAdapter(activity, activity, results));
		this.activity = activity;

		// Two full turns about the view's centre every 1200 ms, repeated without end.
		loadingAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setInterpolator(GameSearchActivity.interpolator);
		loadingAnimation.setDuration(1200);
		loadingAnimation.setRepeatMode(Animation.RESTART);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
	}

	@Override
	protected final void appendCachedData() {
	}

	@Override
	protected final View getPendingView(final ViewGroup parent) {
		final View view = activity.getLayoutInflater().inflate(
				R.layout.item_loading, null);

		final View loadingImage = view
				.findViewById(R.id.pull_to_refresh_image);
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(loadingAnimation);
		return view;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		return view;
	}

	@Override
	protected final boolean onException(final View itemView,
			final Exception e) {
		return super.onException(itemView, e);
	}

	@Override
	protected final boolean cacheInBackground() {
		AppUtils2.logDebug(
				GameSearchActivity.TAG,
				String.format("cacheInBackground() isFectching= %s",
						activity.isFetching));
		// Returning false while a fetch is running keeps a second task from starting for the same
		// page.
		if (activity.isFetching.get()) {
			return false;
		}

		activity.isFetching.set(true);
		// The page is advanced before the task runs; FetchGameSearchTask decrements it again if
		// the load fails.
		activity.page++;
		TaskExecutor.execute(new FetchGameSearchTask(activity, this, activity.keyword,
				activity.page));
		return true;
	}

	@Override
	public final void onPageLoaded(final int pageIndex, final ArrayList result) {
		if (result != null) {
			// Page 0 replaces the results, as after a fresh search; later pages are appended.
			if (pageIndex == 0) {
				activity.results.clear();
				activity.results.addAll(result);
			} else {
				activity.results.addAll(result);
			}

			// A page with fewer than 10 items is taken as the last one, so appending stops. A page
			// of exactly 10 keeps appending, and the next request may return fewer.
			if (result.size() < 10) {
				activity.adapter.setKeepOnAppending(false);

				// Only an empty first page passes emptyView to pullRefreshList; an empty later
				// page just stops appending.
				if (pageIndex == 0 && result.size() == 0) {
					if (activity.pullRefreshList != null) {
						activity.pullRefreshList
							.a(activity.emptyView);
					}
				}
			} else {
				activity.adapter.setKeepOnAppending(true);
			}
		}

		if (activity.pullRefreshList != null) {
			activity.pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		}
	}

}
