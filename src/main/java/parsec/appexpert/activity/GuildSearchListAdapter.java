/*
 * Paging wrapper around GuildSearchAdapter for the guild search list. When more data is asked for,
 * cacheInBackground starts a FetchGuildsTask for the next page unless the activity's fetching flag
 * shows one is already running. getPendingView supplies a loading row with a spinning icon. The
 * task's results come back through onResult, which fills the activity's data list and decides
 * whether further pages should be requested.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class GuildSearchListAdapter extends BaseListAdapter implements ResultCallback {
    final GuildSearchActivity activity;
    private RotateAnimation rotateAnimation;
    
    GuildSearchListAdapter(GuildSearchActivity searchActivity, ArrayList list) {
        super(new GuildSearchAdapter(searchActivity, searchActivity, list));
        rotateAnimation = null;
        this.activity = searchActivity;
        // The animation makes two full turns around the view's own center every 1200 ms and
        // repeats without end. The arguments 1 are Animation.RELATIVE_TO_SELF, repeat mode 1 is
        // Animation.RESTART and -1 is Animation.INFINITE.
        rotateAnimation = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setInterpolator(GuildSearchActivity.linearInterpolator);
        rotateAnimation.setDuration(1200L);
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setRepeatCount(-1);
    }
    
    @Override
    protected final View getPendingView(ViewGroup parent) {
        View loadingView = this.activity.getLayoutInflater().inflate(R.layout.item_loading, null);
        View imageView = loadingView.findViewById(R.id.pull_to_refresh_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(this.rotateAnimation);
        return loadingView;
    }
    
    @Override
    public final void onResult(int page, ArrayList guilds) {
        if (guilds != null) {
            // Page 0 replaces the list, as after a new search; later pages are appended to it.
            if (page == 0) {
                this.activity.data.clear();
                this.activity.data.addAll(guilds);
            }
            else {
                this.activity.data.addAll(guilds);
            }
            // a short page means there is nothing more to load
            if (guilds.size() < 10) {
                this.activity.adapter.setKeepOnAppending(false);
                // An empty first page, such as a keyword with no matches, also shows the empty
                // view.
                if (page == 0 && guilds.size() == 0 && this.activity.refreshList != null) {
                    this.activity.refreshList.a(this.activity.emptyView);
                }
            }
            else {
                this.activity.adapter.setKeepOnAppending(true);
            }
        }
        if (this.activity.refreshList != null) {
            this.activity.refreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
    
    @Override
    protected final boolean cacheInBackground() {
        boolean ret = false;
        AppUtils2.logDebug(GuildSearchActivity.TAG, String.format("cacheInBackground() isFectching= %s", new Object[] { this.activity.fetching }));
        // FetchGuildsTask.onPostExecute clears the flag again, so at most one fetch runs at a
        // time.
        if (!this.activity.fetching.get()) {
            this.activity.fetching.set(true);
            // The offset is raised before the task is built, and FetchGuildsTask lowers it again
            // if the fetch fails.
            this.activity.pageOffset++;
            TaskExecutor.execute(new FetchGuildsTask(this.activity, this, this.activity.keyword, this.activity.pageOffset));
            ret = true;
        }
        return ret;
    }
    
    @Override
    protected final boolean onException(View view, Exception e) {
        return super.onException(view, e);
    }
    
    @Override
    protected final void appendCachedData() {}
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
