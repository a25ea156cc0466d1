/*
 * Does for the follow list what the fans refresh does for fans. If followFetching is clear, it
 * sets the flag, hides the follow empty view, resets followPage to 0 and queues a FetchStatusTask
 * with the follow adapter.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class FollowRefreshListener implements
		com.handmark.pulltorefresh.library.m {
	
    final MembersView owner;
    FollowRefreshListener(MembersView owner) {
		this.owner = owner;
	}

	@Override
	public final void a(PullToRefreshBase view) {
		AppUtils2.logDebug(MembersView.TAG,
				String.format("onRefresh() isFectching= %s", owner.followFetching));
		if (!owner.followFetching.get()) {
			owner.followFetching.set(true);
			owner.followEmptyView.setVisibility(View.GONE);
			// A refresh restarts from page 0, whose rows replace the loaded ones.
			owner.followAdapter.restartAppending();
			owner.followPage = 0;
			// followPage is read after the reset, so the task always asks for page 0.
			TaskExecutor.execute(new FetchStatusTask(owner, owner.followAdapter, owner.followPage));
		}
	}

}
