/*
 * Adds endless paging to a MemberListAdapter for RankFragment2. cacheInBackground starts a
 * MemberFetchTask for the next page, getPendingView shows a spinning loader row, and onDataLoaded
 * merges the results into board.items. board.fetching and board.page are shared with
 * MemberFetchTask, which clears the flag and rolls the page back on failure.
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
import parsec.appexpert.utils.AppUtils2;

final class MemberPagingAdapter extends BaseListAdapter implements
		MemberLoadListener {
	final RankFragment2 board;

	MemberPagingAdapter(RankFragment2 hotGameFragment, ArrayList items) {
		super(new MemberListAdapter(hotGameFragment, hotGameFragment.context,
				items));
		this.board = hotGameFragment;

		// Spins two full turns about the view's centre every 1200 ms, restarting each cycle and
		// repeating without end (repeat count -1).
		spinAnimation = new RotateAnimation(0, +720, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setInterpolator(RankFragment2.LINEAR_INTERPOLATOR);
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
		AppUtils2.logDebug(RankFragment2.TAG, String.format("cacheInBackground() isFectching= %s", board.fetching));

		boolean result = false;
		// Only one fetch runs at a time. While one is in flight this returns false and no page is
		// requested.
		if (!board.fetching.get()) {
			board.fetching.set(true);
			board.page++;
			MemberFetchTask fetchTask = new MemberFetchTask(board, this, board.page);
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
			// Page 0 replaces the list contents, and later pages append to them.
			if (page == 0) {
				board.items.clear();
				board.items.addAll(models);
			} else {
				board.items.addAll(models);
			}

			// A page with fewer than 10 entries stops further appending. For example, 7 entries
			// end paging and 10 keep it on. An empty first page also swaps in the empty view.
			if (models.size() < 10) {
				board.adapter.setKeepOnAppending(false);
				if (page == 0 && models.size() == 0) {
					if (board.refreshListView != null) {
						board.refreshListView.a(board.emptyView);
					}
				}
			} else {
				board.adapter.setKeepOnAppending(true);
			}
		}
		// This also runs when models is null, so the pull mode is reset after every load.
		if (board.refreshListView != null) {
			board.refreshListView.a(j.PULL_FROM_START);
		}
	}
}
