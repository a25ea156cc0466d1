/*
 * Wraps AwardAdapter in a BaseListAdapter that loads further pages of promotions.
 * cacheInBackground raises owner.page and starts a FetchAwardTask, guarded by owner.fetching so
 * one request runs at a time. The task then calls onDataLoaded, which replaces or extends
 * owner.items and decides whether more pages are wanted. While a page loads, getPendingView shows
 * a spinning loading row.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.j;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class AwardLoadingAdapter extends BaseListAdapter
  implements AwardPageCallback
{
  final GameAwardFragment owner;
  private RotateAnimation rotateAnimation = null;

  AwardLoadingAdapter(GameAwardFragment paramGameAwardFragment, ArrayList paramArrayList)
  {
    super(new AwardAdapter(paramGameAwardFragment, paramGameAwardFragment.context, paramArrayList));
    this.owner = paramGameAwardFragment;
    // Spins the loading icon two full turns every 1.2 seconds around its own centre, restarting
    // without end.
    this.rotateAnimation = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
    this.rotateAnimation.setInterpolator(GameAwardFragment.linearInterpolator);
    this.rotateAnimation.setDuration(1200L);
    this.rotateAnimation.setRepeatMode(1);
    this.rotateAnimation.setRepeatCount(-1);
  }

  @Override
  public final void onDataLoaded(int paramInt, ArrayList paramArrayList)
  {
    if (paramArrayList != null)
    {
      // Page 0 comes from a refresh and replaces the list. Later pages are appended to it.
      if (paramInt == 0)
      {
        this.owner.items.clear();
        this.owner.items.addAll(paramArrayList);
      }
      else
      {
        this.owner.items.addAll(paramArrayList);
      }
      // A short page means there is nothing more to load
      if (paramArrayList.size() < 10)
      {
        this.owner.adapter.setKeepOnAppending(false);
        if ((paramInt == 0) && (paramArrayList.size() == 0) && (this.owner.pullRefreshList != null))
          this.owner.pullRefreshList.a(this.owner.emptyView);
      }
      else
      {
        this.owner.adapter.setKeepOnAppending(true);
      }
    }
    // Runs whether or not a list arrived, so the pull mode is set again after every result.
    if (this.owner.pullRefreshList != null)
      this.owner.pullRefreshList.a(j.PULL_FROM_START);
  }

  @Override
  protected final View getPendingView(ViewGroup paramViewGroup)
  {
    View localView = this.owner.inflater.inflate(R.layout.item_loading, null);
    View localObject = localView.findViewById(R.id.pull_to_refresh_image);
    ((View)localObject).setVisibility(View.VISIBLE);
    ((View)localObject).startAnimation(this.rotateAnimation);
    return localView;
  }

  /**
   * Does nothing, because rows are added to owner.items in onDataLoaded instead.
   */
  @Override
  protected final void appendCachedData()
  {
  }

  @Override
  protected final boolean cacheInBackground()
  {
    boolean bool = false;
    AppUtils2.logDebug(GameAwardFragment.tag, String.format("cacheInBackground() isFectching= %s", new Object[] { this.owner.fetching }));
    // While a fetch runs, it returns false and leaves the page unchanged. Otherwise the first call
    // fetches page 1, since page starts at 0 and is raised before the task is built.
    if (!this.owner.fetching.get())
    {
      bool = true;
      this.owner.fetching.set(bool);
      this.owner.page = (1 + this.owner.page);
      TaskExecutor.execute(new FetchAwardTask(this.owner, this, this.owner.page));
    }
    return bool;
  }

  @Override
  protected final boolean onException(View paramView, Exception paramException)
  {
    return super.onException(paramView, paramException);
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return super.getView(paramInt, paramView, paramViewGroup);
  }
}
