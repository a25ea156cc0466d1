/*
 * Wraps a GuildItemAdapter for the guild list, shows a spinning loading row and loads further
 * pages on demand. cacheInBackground starts a GuildPageLoadTask for the next page unless a load is
 * running. onLoaded, called by that task, replaces or extends the shared guilds list and decides
 * whether more pages are wanted.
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

final class GuildPagedAdapter extends BaseListAdapter implements ResultCallback {
    final GuildActionView owner;
    /**
     * Turns 0 to 720 degrees around the view's centre in 1200 ms, linearly and without end, which
     * is one full turn every 600 ms.
     */
    private RotateAnimation loadingAnimation = null;

    GuildPagedAdapter(GuildActionView owner, ArrayList guilds) {
        super(new GuildItemAdapter(owner, owner.context, guilds));
        this.owner = owner;
        loadingAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setInterpolator(GuildActionView.linearInterpolator);
        loadingAnimation.setDuration(1200);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setRepeatCount(Animation.INFINITE);

    }

    @Override
    protected final View getPendingView(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(owner.context);
        View v = inflater.inflate(
                R.layout.item_loading, null);
        View mProgressIndicator = v.findViewById(
                R.id.pull_to_refresh_image);
        mProgressIndicator.setVisibility(View.VISIBLE);

        mProgressIndicator.startAnimation(loadingAnimation);

        return v;
    }

    @Override
    protected final boolean cacheInBackground() {
        boolean loaded = false;
        AppUtils2.logDebug(ActionView.TAG, String.format("cacheInBackground() isFectching= %s", owner.fetching));
        if (!owner.fetching.get()) {
            owner.fetching.set(true);
            owner.page++;
            loaded = true;
            TaskExecutor.execute(new GuildPageLoadTask(owner, this, owner.page));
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
    public final void onLoaded(int page, ArrayList newGuilds) {
        if (newGuilds != null) {

            if (page == 0) {
                owner.guilds.clear();
                owner.guilds.addAll(newGuilds);
            } else {
                owner.guilds.addAll(newGuilds);
            }

            // a page with fewer than 10 entries is the last one
            if (newGuilds.size() < 10) {
                owner.adapter.setKeepOnAppending(false);
                // Example: a first page of 0 guilds also shows emptyView, while a page of 7 only
                // stops appending.
                if (page == 0 && newGuilds.size() == 0)
                    if (owner.refreshListView != null) {
                        owner.refreshListView.a(owner.emptyView);
                    }
            } else {
                owner.adapter.setKeepOnAppending(true);
            }
        }
        if (owner.refreshListView != null) {
            owner.refreshListView.a(j.PULL_FROM_START);
        }
    }
}
