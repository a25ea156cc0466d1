/*
 * Drives paging of the forum wall list. It wraps a GuildListAdapter over the given data and shows
 * a spinning row while loading. cacheInBackground starts a PrimaryPageLoadTask for the next
 * wallPage unless wallFetching is set. onPageLoaded, called by that task, replaces or extends
 * wallData and decides whether to keep appending.
 */
package parsec.appexpert.actionview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.j;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class TopicPagedAdapter extends BaseListAdapter implements PageResultListener {
    final ForumActionView owner;
    /**
     * Turns 0 to 720 degrees around the view's centre in 1200 ms, linearly and without end, which
     * is one full turn every 600 ms.
     */
    private RotateAnimation loadingAnimation = null;

    TopicPagedAdapter(ForumActionView owner, ArrayList data) {
        super(new GuildListAdapter(owner, owner.context, data));
        this.owner = owner;
        loadingAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setInterpolator(ForumActionView.linearInterpolator);
        loadingAnimation.setDuration(1200);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected final View getPendingView(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(owner.context);
        View v = inflater.inflate(R.layout.item_loading, null);
        View mProgressIndicator = v.findViewById(R.id.pull_to_refresh_image);
        mProgressIndicator.setVisibility(View.VISIBLE);

        mProgressIndicator.startAnimation(loadingAnimation);

        return v;
    }

    @Override
    protected final boolean cacheInBackground() {
        boolean loaded = false;
        AppUtils2.logDebug(ActionView.TAG, String.format("cacheInBackground() isFectching= %s", owner.wallFetching));
        if (!owner.wallFetching.get()) {
            owner.wallFetching.set(true);
            owner.wallPage++;
            loaded = true;
            TaskExecutor.execute(new PrimaryPageLoadTask(owner, this, owner.wallPage));
        }

        return loaded;
    }

    @Override
    protected final boolean onException(View view, Exception exception) {
        return super.onException(view, exception);
    }

    @Override
    protected final void appendCachedData() {

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        return super.getView(position, convertView, parent);
    }

    @Override
    public final void onPageLoaded(int page, ArrayList newTopics) {
        if (newTopics != null) {

            if (page == 0) {
                owner.wallData.clear();
                owner.wallData.addAll(newTopics);
            } else {
                owner.wallData.addAll(newTopics);
            }

            // a page with fewer than 10 entries is the last one
            if (newTopics.size() < 10) {
                owner.wallAdapter.setKeepOnAppending(false);
                // Example: a first page of 0 topics also shows wallEmptyView, while a page of 7
                // only stops appending.
                if (page == 0 && newTopics.size() == 0)
                    if (owner.wallRefreshList != null) {
                        owner.wallRefreshList.a(owner.wallEmptyView);
                    }
            } else {
                owner.wallAdapter.setKeepOnAppending(true);
            }
        }
        if (owner.wallRefreshList != null) {
            owner.wallRefreshList.a(j.PULL_FROM_START);
        }
    }
}
