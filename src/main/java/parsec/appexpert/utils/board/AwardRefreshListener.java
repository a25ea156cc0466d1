/*
 * Handles a refresh of a GameGroupTabsFragment's award list by restarting award paging from page
 * 0.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class AwardRefreshListener
  implements m
{
  final GameGroupTabsFragment owner;

  AwardRefreshListener(GameGroupTabsFragment paramGameGroupTabsFragment)
  {
    this.owner = paramGameGroupTabsFragment;
  }

  @Override
  public final void a(PullToRefreshBase paramPullToRefreshBase)
  {
    AppUtils2.logDebug(GameGroupTabsFragment.tag, String.format("onRefresh() isFectching= %s", new Object[] { this.owner.awardFetching }));
    // The awardFetching flag stops a second refresh while a fetch runs. It is set before the task
    // starts. The empty view is hidden and appending is restarted before page 0 is requested.
    if (!this.owner.awardFetching.get())
    {
      this.owner.awardFetching.set(true);
      this.owner.emptyAward.setVisibility(View.GONE);
      this.owner.awardAdapter.restartAppending();
      this.owner.awardPage = 0;
      TaskExecutor.execute(new AwardFetchTask(this.owner, this.owner.awardAdapter, this.owner.awardPage));
    }
  }
}
