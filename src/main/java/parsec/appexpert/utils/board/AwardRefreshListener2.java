/*
 * Handles a pull-to-refresh callback by reloading the news list from page 0, and does nothing
 * while owner.newsFetching is set. It sets that flag, hides the empty-news view, restarts
 * appending on owner.newsAdapter and runs a NewsFetchTask with that adapter as the callback.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class AwardRefreshListener2 implements com.handmark.pulltorefresh.library.m {
    final GameGroupTabsFragment owner;
	AwardRefreshListener2(final GameGroupTabsFragment owner) {
        this.owner = owner;
	}
	
	@Override
	public void a(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(GameGroupTabsFragment.tag, String.format("onRefresh() isFectching= %s", owner.newsFetching));
        if (!owner.newsFetching.get()) {
        	owner.newsFetching.set(true);
        	owner.emptyNews.setVisibility(View.GONE);
        	owner.newsAdapter.restartAppending();
        	// Setting newsPage to 0 makes NewsLoadingAdapter.onDataLoaded replace newsItems rather
        	// than append to them. Paging then continues from page 1.
        	owner.newsPage = 0;
            TaskExecutor.execute(new NewsFetchTask(owner, owner.newsAdapter, owner.newsPage));
        }		
	}
}
