/*
 * Handles a pull on the wall list when no fetch is running. It hides the empty view, restarts
 * appending, resets wallPage to 0 and starts a WallFetchTask, whose page-0 result replaces the
 * list. A pull during a running fetch does nothing. The task clears the flag when it finishes.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class WallRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BoardFragment forum;
    
    WallRefreshListener(BoardFragment forum) {
        this.forum = forum;
    }
    
    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        AppUtils2.logDebug(BoardFragment.TAG, String.format("onRefresh() isFectching= %s", forum.wallFetching));
        if (!forum.wallFetching.get()) {
            forum.wallFetching.set(true);
            forum.emptyWallView.setVisibility(View.GONE);
            forum.wallAdapter.restartAppending();
            forum.wallPage = 0;
            TaskExecutor.execute(new WallFetchTask(forum, forum.wallAdapter, forum.wallPage));
        }
    }

}
