/*
 * Loads one page of promotions for owner.model in the background and hands the result back
 * afterwards. On success it forwards the page to the callback; on failure it steps owner.page back
 * and restarts appending. In both cases it then shows the list, hides the refresh header, clears
 * owner.fetching and tells the adapter that data is ready.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;

final class FetchAwardTask extends BaseTask
{
  AwardPageCallback callback;
  /**
   * The page requested. It is passed back so onDataLoaded knows whether to replace or append.
   */
  int page;
  final GameAwardFragment owner;

  protected FetchAwardTask(GameAwardFragment paramGameAwardFragment, AwardPageCallback paramAwardPageCallback, int paramInt)
  {
    this.owner = paramGameAwardFragment;
    this.callback = paramAwardPageCallback;
    this.page = paramInt;
  }

  /**
   * If the request throws, the task is marked failed and an empty list is returned.
   */
  private ArrayList fetchPage()
  {
    ArrayList localArrayList = new ArrayList();
    AppUtils2.logDebug(GameAwardFragment.tag, String.format("FetchDataTask p= %s =%s", new Object[] { Integer.valueOf(this.page), Integer.valueOf(this.owner.pageSize) }));
    try
    {
      // If the request throws, the list stays the empty one created above.
      localArrayList = ApiClient2.getInstance(this.owner.context).getAppGiftList(this.owner.model, this.page);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      setError(localException);
    }
    return localArrayList;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchPage();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    this.owner.pullRefreshList.setVisibility(View.VISIBLE);
    this.owner.listView.setVisibility(View.VISIBLE);
    this.owner.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
    if (this.succeeded)
    {
      this.callback.onDataLoaded(this.page, localArrayList);
    }
    else
    {
      // Roll back the page counter so the same page is requested again
      this.owner.adapter.restartAppending();
      GameAwardFragment localGameAwardFragment = this.owner;
      localGameAwardFragment.page = (-1 + localGameAwardFragment.page);
    }
    // Cleared before onDataReady so the next cacheInBackground or pull refresh can start a new
    // fetch.
    this.owner.fetching.set(false);
    if (this.owner.pullRefreshList != null)
    {
      this.owner.pullRefreshList.l();
    }
    this.owner.adapter.onDataReady();
  }
}
