/*
 * Handles a pull on the mine list when no fetch is running. It hides the empty view, restarts
 * appending, resets minePage to 0 and starts a MineFetchTask, whose page-0 result replaces the
 * list. A pull during a running fetch is ignored. Only the task clears the flag.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class MineRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BoardFragment forum;
    
    MineRefreshListener(BoardFragment forum) {
        this.forum = forum;
    }
    
    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        AppUtils2.logDebug(BoardFragment.TAG, String.format("onRefresh() isFectching= %s", forum.mineFetching));
        if (!forum.mineFetching.get()) {
            forum.mineFetching.set(true);
            forum.emptyMineView.setVisibility(View.GONE);
            forum.mineAdapter.restartAppending();
            forum.minePage = 0;
            TaskExecutor.execute(new MineFetchTask(forum, forum.mineAdapter, forum.minePage));
        }
    }

}
