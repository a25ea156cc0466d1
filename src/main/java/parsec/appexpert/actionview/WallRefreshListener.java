/*
 * Refresh handler for the wall list: when no wall fetch is flagged, it flags one, hides the empty
 * view, restarts appending and loads page 0 with PrimaryPageLoadTask.
 */
package parsec.appexpert.actionview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class WallRefreshListener implements com.handmark.pulltorefresh.library.m {

	final ForumActionView owner;

	WallRefreshListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void a(final PullToRefreshBase refreshView) {
		AppUtils2.logDebug(ActionView.TAG, String.format("onRefresh() isFectching= %s", owner.wallFetching));
		// A pull while a fetch is flagged does nothing, so only one wall load runs at a time.
		if (!owner.wallFetching.get()) {
			owner.wallFetching.set(true);
			owner.wallEmptyView.setVisibility(View.GONE);
			owner.wallAdapter.restartAppending();
			owner.wallPage = 0;
			TaskExecutor.execute(new PrimaryPageLoadTask(owner, owner.wallAdapter, owner.wallPage));
		}
	}

}
