/*
 * Drives endless loading for the joke list around a JokeAdapter. cacheInBackground starts a
 * FetchDataTask for the next page while the owner's isFetching flag is clear. getPendingView
 * builds a loading row with a spinning image. The task calls back into onPageLoaded, which merges
 * the results into owner.jokeList, replacing the list on page 0.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class LoadMoreAdapter extends BaseListAdapter
		implements DataCallback
{

	LoadMoreAdapter(JokeFragment jokefragment, ArrayList arraylist)
	{
		super(new JokeAdapter(jokefragment, jokefragment.activity, arraylist));
		loadingAnimation = null;
		owner = jokefragment;
		// Spins from 0 to 720 degrees around its own centre (RELATIVE_TO_SELF, 0.5) every 1200 ms,
		// restarting forever (RESTART, INFINITE).
		loadingAnimation = new RotateAnimation(0.0F, 720F, 1, 0.5F, 1, 0.5F);
		loadingAnimation.setInterpolator(JokeFragment.linearInterpolator);
		loadingAnimation.setDuration(1200L);
		loadingAnimation.setRepeatMode(1);
		loadingAnimation.setRepeatCount(-1);
	}

	protected final View getPendingView(ViewGroup viewgroup)
	{
		View view = LayoutInflater.from(owner.activity).inflate(R.layout.item_loading, null);
		View view1 = view.findViewById(R.id.pull_to_refresh_image);
		view1.setVisibility(View.VISIBLE);
		view1.startAnimation(loadingAnimation);
		return view;
	}

	public final void onPageLoaded(int i, ArrayList arraylist)
	{
		// A null page leaves the list as is; only the pull mode below is reset.
		if (arraylist != null)
		{
			if (i == 0)
			{
				owner.jokeList.clear();
				owner.jokeList.addAll(arraylist);
			} else
			{
				owner.jokeList.addAll(arraylist);
			}
			// A page shorter than 10 items is taken as the last; e.g. page 3 returning 7 items is
			// appended and appending stops, while 10 or more keeps appending on.
			if (arraylist.size() < 10)
			{
				owner.jokeAdapter.setKeepOnAppending(false);
				if (i == 0 && arraylist.size() == 0)
				{
					owner.pullRefreshList.a(owner.emptyView);
				}
			} else
			{
				owner.jokeAdapter.setKeepOnAppending(true);
			}
		}
		if (owner.pullRefreshList != null)
			owner.pullRefreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	protected final void appendCachedData()
	{
	}

	protected final boolean onException(View view, Exception exception)
	{
		return super.onException(view, exception);
	}

	protected final boolean cacheInBackground()
	{
		AppUtils2.logDebug(JokeFragment.TAG, String.format("cacheInBackground() isFectching= %s", new Object[] {
			owner.isFetching
		}));
		if ((!owner.isFetching.get()))
		{
			owner.isFetching.set(true);
			// Incremented before the task is built, so pageIndex 2 requests page 3; FetchDataTask
			// undoes this on failure.
			owner.pageIndex++;
			// Cancelling the previous task makes it skip its onPostExecute, so only the newest
			// page reaches the views.
			if (owner.loadTask != null)
			{
				owner.loadTask.cancel();
				owner.loadTask = null;
			}
			owner.loadTask = new FetchDataTask(owner, this, owner.selectedItem.id, owner.pageIndex);
			TaskExecutor.execute(owner.loadTask);
			return true;
		} else
		{
			return false;
		}
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		return super.getView(i, view, viewgroup);
	}

	private RotateAnimation loadingAnimation;
	final JokeFragment owner;
}
