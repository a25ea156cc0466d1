/*
 * Paged list adapter that wraps a MembersAdapter over the board's fans list and grows
 * board.fansData one page at a time. cacheInBackground starts a FetchInfoTask for the next page,
 * guarded by board.fansFetching. The task reports back through onPageLoaded, which replaces or
 * extends fansData and decides whether appending goes on. While a page loads, getPendingView
 * supplies a spinning loading row.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class FansAdapter extends BaseListAdapter implements FetchCallback {

	final MembersView board;

	FansAdapter(MembersView paramTortavioBoard, ArrayList paramList) {
		super(new MembersAdapter(paramTortavioBoard,
				paramTortavioBoard.context, paramList));

		this.board = paramTortavioBoard;

		// Mode 1 is relative to the view itself, so the image turns two full circles around its
		// own center every 1200 ms and repeats forever.
		spinner = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
		spinner.setInterpolator(MembersView.LINEAR_INTERPOLATOR);
		spinner.setDuration(1200L);
		spinner.setRepeatMode(Animation.RESTART);
		spinner.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * This initializer runs right after super() and before the constructor body, so the
	 * constructor's assignment is the value that stays.
	 */
	private RotateAnimation spinner = null;

	@Override
	protected final View getPendingView(ViewGroup parent) {
		View view = board.inflater.inflate(R.layout.item_loading, null);

		final View imageView = view
				.findViewById(R.id.pull_to_refresh_image);
		imageView.setVisibility(View.VISIBLE);
		// The same animation object is started on every pending view.
		imageView.startAnimation(spinner);

		return view;
	}

	@Override
	public final void onPageLoaded(int page, ArrayList items) {
		// A null page leaves fansData and the appending state as they were, but the refresh mode
		// below is still reset.
		if (items != null) {
			// Page 0 replaces the whole list, so a refresh drops old rows. Any later page is added
			// at the end.
			if (page == 0) {
				board.fansData.clear();
				board.fansData.addAll(items);
			} else
				board.fansData.addAll(items);

			// A short page is taken as the last one. For example, 7 items stop appending, while 10
			// or more keep it on. A first page with 0 items also shows the empty view.
			if (items.size() < 10) {
				board.fansAdapter.setKeepOnAppending(false);

				if ((page == 0) && (items.size() == 0)
						&& (board.fansRefreshList != null)) {
					board.fansRefreshList.a(board.fansEmptyView);
				}

			} else {
				board.fansAdapter.setKeepOnAppending(true);
			}

		}

		if (board.fansRefreshList != null)
			board.fansRefreshList
					.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
	}

	@Override
	protected final boolean cacheInBackground() {
		boolean bool = false;

		AppUtils2.logDebug(MembersView.TAG,
				String.format("cacheInBackground() isFectching= %s",
						new Object[] { board.fansFetching }));

		// While a fetch is marked in flight this returns false and starts nothing. Otherwise the
		// page counter is raised before the task is built, so the task gets the new value.
		if (!board.fansFetching.get()) {
			board.fansFetching.set(true);

			board.fansPage = (1 + board.fansPage);

			FetchInfoTask task = new FetchInfoTask(board, this,
					board.fansPage);
			TaskExecutor.execute(task);

			bool = true;
		}

		return bool;
	}

	@Override
	protected final boolean onException(View view, Exception exception) {
		return super.onException(view, exception);

	}

	/**
	 * Nothing happens here, because rows reach fansData through onPageLoaded instead.
	 */
	@Override
	protected final void appendCachedData() {
	}

	@Override
	public final View getView(int position, View view,
			ViewGroup parent) {
		return super.getView(position, view, parent);
	}
}
