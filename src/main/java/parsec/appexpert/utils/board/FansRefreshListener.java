/*
 * Reloads the fans list from its first page. When no fans fetch is running, it raises the owner's
 * fansFetching flag, hides the empty view and queues a FetchInfoTask on the shared TaskExecutor.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class FansRefreshListener implements
		com.handmark.pulltorefresh.library.m {

    final MembersView owner;
	FansRefreshListener(MembersView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void a(PullToRefreshBase view) {
		AppUtils2.logDebug(MembersView.TAG,
				String.format("onRefresh() isFectching= %s", owner.fansFetching));
		// The flag makes the call do nothing while a fetch is marked as running.
		if (!owner.fansFetching.get()) {
			owner.fansFetching.set(true);
			owner.fansEmptyView.setVisibility(View.GONE);
			// A refresh restarts from page 0, whose rows replace the loaded ones.
			owner.fansAdapter.restartAppending();
			owner.fansPage = 0;
			TaskExecutor.execute(new FetchInfoTask(owner, owner.fansAdapter, owner.fansPage));
		}
	}
}
