/*
 * Endless-list adapter for the members screen: it wraps a MemberListAdapter, shows a spinning
 * loading row while more data is pending, and loads pages through MembersFetchTask.
 * cacheInBackground starts a fetch for the next offset when none is running, guarded by the
 * activity's fetching flag. The task then calls onPageLoaded, which merges the page into the
 * activity's members list and decides whether paging goes on.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.j;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class MembersLoadingAdapter extends BaseListAdapter implements MembersPageCallback {
    final MembersActivity activity;
    /**
     * Built once in the constructor and shared by every loading row.
     */
    private RotateAnimation spinAnimation = null;

    MembersLoadingAdapter(MembersActivity membersActivity, ArrayList members) {
        super(new MemberListAdapter(membersActivity, membersActivity, members));
        this.activity = membersActivity;
        // Spins two full turns around the view's own center in 1200 ms, restarting and repeating
        // without end.
        this.spinAnimation = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.5f);
        this.spinAnimation.setInterpolator(MembersActivity.interpolator);
        this.spinAnimation.setDuration(1200L);
        this.spinAnimation.setRepeatMode(1);
        this.spinAnimation.setRepeatCount(-1);
    }

    @Override // parsec.appexpert.friends.BaseListAdapter
    protected final View getPendingView(ViewGroup parent) {
        View result = this.activity.getLayoutInflater().inflate(R.layout.item_loading, null);
        View progressView = result.findViewById(R.id.pull_to_refresh_image);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(this.spinAnimation);
        return result;
    }

    @Override // parsec.appexpert.friends.BaseListAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override // parsec.appexpert.activity.MembersPageCallback
    public final void onPageLoaded(int page, ArrayList result) {
        // A null result changes neither the list nor the paging state; only the pull mode is reset
        // below.
        if (result != null) {
            // Page 0 replaces the whole list and any later page is appended.
            if (page == 0) {
                this.activity.members.clear();
                this.activity.members.addAll(result);
            } else {
                this.activity.members.addAll(result);
            }
            // A page with fewer than 10 items is taken as the last one. For example, 7 items stops
            // appending, and exactly 10 keeps paging on.
            if (result.size() < 10) {
                this.activity.adapter.setKeepOnAppending(false);
                // The empty view is passed to the list only when the first page comes back with no
                // members.
                if (page == 0 && result.size() == 0 && this.activity.pullRefreshList != null) {
                    this.activity.pullRefreshList.a(this.activity.emptyView);
                }
            } else {
                this.activity.adapter.setKeepOnAppending(true);
            }
        }
        if (this.activity.pullRefreshList != null) {
            this.activity.pullRefreshList.a(j.PULL_FROM_START);
        }
    }

    @Override // parsec.appexpert.friends.BaseListAdapter
    protected final boolean onException(View list, Exception e) {
        return super.onException(list, e);
    }

    @Override // parsec.appexpert.friends.BaseListAdapter
    protected final boolean cacheInBackground() {
        boolean result = false;
        AppUtils2.logDebug(MembersActivity.TAG, String.format("cacheInBackground() isFectching= %s", this.activity.fetching));
        // Only one fetch runs at a time: while fetching is true the call returns false and starts
        // nothing. For example, offset 2 becomes 3 and page 3 is requested; if that fetch fails,
        // MembersFetchTask steps offset back to 2.
        if (!this.activity.fetching.get()) {
            this.activity.fetching.set(true);
            MembersActivity membersActivity = this.activity;
            membersActivity.offset++;
            TaskExecutor.execute(new MembersFetchTask(this.activity, this, this.activity.offset));
            result = true;
        }
        return result;
    }

    /**
     * Empty because onPageLoaded already adds each page to the activity's list.
     */
    @Override // parsec.appexpert.friends.BaseListAdapter
    protected final void appendCachedData() {
    }
}
