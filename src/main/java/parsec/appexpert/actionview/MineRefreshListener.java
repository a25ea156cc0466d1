/*
 * Refresh handler for the mine list: unless a fetch is already flagged, it flags one, hides the
 * empty view, restarts the adapter's appending and loads page 0 again.
 */
package parsec.appexpert.actionview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class MineRefreshListener implements com.handmark.pulltorefresh.library.m {

	final ForumActionView owner;

	MineRefreshListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void a(final PullToRefreshBase refreshView) {
		AppUtils2.logDebug(ActionView.TAG, String.format("onRefresh() isFectching= %s", owner.mineFetching));
		if (!owner.mineFetching.get()) {
			// The flag is set before the task starts, so a second pull or an append starts no
			// parallel load.
			owner.mineFetching.set(true);
			owner.mineEmptyView.setVisibility(View.GONE);
			owner.mineAdapter.restartAppending();
			owner.minePage = 0;
			TaskExecutor.execute(new SecondaryPageLoadTask(owner, owner.mineAdapter, owner.minePage));
		}
	}
}
