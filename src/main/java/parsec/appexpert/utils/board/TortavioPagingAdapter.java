/*
 * Adds endless paging to a TortavioListAdapter. cacheInBackground launches a TortavioFetchTask for
 * the next pageOffset while a spinning loader row is shown, and onDataLoaded merges each page into
 * board.items and decides whether more pages are requested. After a non-null page, it also calls
 * board.bringTop(false) when NotifierProvider reports an unread count above zero.
 */
package parsec.appexpert.utils.board;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import com.handmark.pulltorefresh.library.j;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Paging wrapper for TortavioBoard. It follows MemberPagingAdapter's scheme but is driven by
 * board.loading and pageOffset.
 */
final class TortavioPagingAdapter extends BaseListAdapter implements
		TortavioLoadListener {
	final TortavioBoard board;

	TortavioPagingAdapter(TortavioBoard tortavioBoard, ArrayList items) {
		super(new TortavioListAdapter(tortavioBoard, tortavioBoard.context, items));
		this.board = tortavioBoard;

		// Two full turns about the centre every 1200 ms, restarting each cycle and repeating
		// without end.
		spinAnimation = new RotateAnimation(0, +720, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setInterpolator(TortavioBoard.linearInterpolator);
		spinAnimation.setDuration(1200L);

		spinAnimation.setRepeatMode(1);
		spinAnimation.setRepeatCount(-1);
	}

	@Override
	protected boolean onException(View pendingView, Exception ex) {
		return super.onException(pendingView, ex);
	}

	private RotateAnimation spinAnimation = null;

	@Override
	protected View getPendingView(ViewGroup parent) {
		View loadingView = LayoutInflater
				.from(board.context)
				.inflate(R.layout.item_loading, null);
		View rotateImage = loadingView
				.findViewById(R.id.pull_to_refresh_image);
		rotateImage.setVisibility(View.VISIBLE);

		rotateImage.startAnimation(spinAnimation);
		return loadingView;
	}

	@Override
	protected void appendCachedData() {

	}

	@Override
	protected boolean cacheInBackground() {

		boolean result = false;
		// Only one fetch runs at a time. TortavioFetchTask.onPostExecute clears the flag and
		// decrements pageOffset on failure.
		if (!board.loading.get()) {
			board.loading.set(true);
			board.pageOffset++;
			TortavioFetchTask fetchTask = new TortavioFetchTask(board, this, board.pageOffset);
			TaskExecutor.execute(fetchTask);
			result = true;
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public void onDataLoaded(int page, ArrayList models) {
		if (models != null) {
			// Page 0 replaces the items, and later pages append to them.
			if (page == 0) {
				board.items.clear();
				board.items.addAll(models);
			} else {
				board.items.addAll(models);
			}

			// Runs for every non-null page, including empty ones.
			if (NotifierProvider.getUnreadCountType23() > 0) {
				board.bringTop(false);
			}

			// Fewer than 10 rows ends paging. For example, 9 rows stop appending and 10 keep it
			// on. An empty page 0 also shows the empty view.
			if (models.size() < 10) {
				board.adapter.setKeepOnAppending(false);
				if (page == 0 && models.size() == 0) {
					if (board.pullRefreshList != null) {
						board.pullRefreshList.a(board.emptyView);
					}
				}
			} else {
				board.adapter.setKeepOnAppending(true);
			}
		} else {
			// A null model list on page 0 shows the error view. On later pages, nothing changes
			// except the pull mode.
			if (page == 0) {
				if (board.pullRefreshList != null) {
					board.pullRefreshList.a(board.errorView);
				}
			}
		}
		// The pull mode is reset after every load, whatever the outcome.
		if (board.pullRefreshList != null) {
			board.pullRefreshList.a(j.PULL_FROM_START);
		}
	}
}
