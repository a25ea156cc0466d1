/*
 * Endless-list adapter for voice jokes. It wraps a VoiceJokeItemAdapter, shows a spinning loading
 * row while more data is fetched, and receives loaded pages as a VoiceJokeLoadCallback.
 * cacheInBackground only starts a VoiceJokeLoadTask and returns at once. The task later calls
 * onVoiceJokesLoaded and the fragment list adapter's onDataReady, then clears isFetching. No new
 * fetch starts while the fragment's isFetching flag is set.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;

final class VoiceJokeListAdapter extends BaseListAdapter
        implements VoiceJokeLoadCallback
{

    VoiceJokeListAdapter(final VoiceJokeFragment fragment, final ArrayList cacheList)
    {
        super(new VoiceJokeItemAdapter(fragment, fragment.activity, cacheList));
        loadingAnimation = null;
        this.fragment = fragment;
        // Spins two full turns, 0 to 720 degrees, about the view's own centre (relative mode 1 at
        // 0.5, 0.5) every 1200 ms, restarting forever.
        loadingAnimation = new RotateAnimation(0.0F, 720F, 1, 0.5F, 1, 0.5F);
        loadingAnimation.setInterpolator(VoiceJokeFragment.linearInterpolator);
        loadingAnimation.setDuration(1200L);
        loadingAnimation.setRepeatMode(RotateAnimation.RESTART);
        loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
    }

    @Override
    protected final View getPendingView(final ViewGroup parent)
    {
        final View loadingView = fragment.inflater.inflate(R.layout.item_loading, null);
        final View mHeaderImage = loadingView.findViewById(R.id.pull_to_refresh_image);
        mHeaderImage.setVisibility(View.VISIBLE);
        // The same animation instance is shared by every loading row this adapter creates.
        mHeaderImage.startAnimation(loadingAnimation);
        return loadingView;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        return super.getView(position, convertView, parent);
    }

    @Override
    protected final boolean onException(final View item, final Exception error)
    {
        return super.onException(item, error);
    }

    @Override
    protected final boolean cacheInBackground()
    {
        final boolean success;
        // When a fetch is already running nothing starts and false is returned.
        if(!fragment.isFetching.get())
        {
            success = true;
            fragment.isFetching.set(success);
            // The page index is advanced before the request and decremented again by
            // VoiceJokeLoadTask if the load fails. For example, page 2 failing leaves pageIndex at
            // 1, so the next call requests 2 again.
            fragment.pageIndex = 1 + fragment.pageIndex;
            // An earlier task is cancelled, so its onPostExecute skips every update.
            if(fragment.fetchTask != null)
            {
                fragment.fetchTask.cancelLoad();
                fragment.fetchTask = null;
            }
            final VoiceJokeLoadCallback cb = fragment.listAdapter;
            final String category = fragment.category.id;
            final int pageIndex = fragment.pageIndex;
            fragment.fetchTask = new VoiceJokeLoadTask(fragment, cb, category, pageIndex);
            TaskExecutor.execute(fragment.fetchTask);
        }
        else
            success = false;
        return success;
    }

    @Override
    protected final void appendCachedData()
    {
    }

    @Override
    public final void onVoiceJokesLoaded(final int page, final ArrayList list)
    {
        if(list != null)
        {
            // Page 0 replaces the cached list; later pages are appended to it.
            if(page == 0)
            {
                fragment.cachedList.clear();
                fragment.cachedList.addAll(list);
            }
            else
                fragment.cachedList.addAll(list);

            // A page with fewer than 10 items is treated as the last and stops appending; 7 items
            // ends paging, while 10 keeps it on. An empty first page also installs the fragment's
            // empty view.
            if(list.size() < 10)
            {
                fragment.listAdapter.setKeepOnAppending(false);
                if(page == 0 && list.size() == 0 && fragment.refreshList != null)
                    fragment.refreshList.setEmptyView(fragment.emptyView);
            } else
                fragment.listAdapter.setKeepOnAppending(true);
        }
        // This runs even for a null list, leaving only pull-from-start refresh enabled.
        if(fragment.refreshList != null)
            fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private RotateAnimation loadingAnimation;
    private final VoiceJokeFragment fragment;
}
