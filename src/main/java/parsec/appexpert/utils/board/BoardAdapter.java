/*
 * Drives endless scrolling for the follow list of a MembersView. When the base adapter asks for
 * more rows, cacheInBackground advances followPage and starts a FetchStatusTask on the
 * TaskExecutor. That task calls back into onPageLoaded to fill the MembersView's followData list.
 * The followFetching flag on the MembersView is shared with the task: it is set here and cleared
 * by the task after every load, so a second page request cannot start while one is running.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class BoardAdapter extends BaseListAdapter implements LoadCallback {
    final MembersView board;
    private RotateAnimation loadAnimation = null;
    
    /**
     * Builds one spinner animation that turns two full rotations (720 degrees) about its own
     * centre every 1200 ms at a steady rate and repeats forever. Every pending row this adapter
     * creates shares this instance.
     */
    BoardAdapter(MembersView board, ArrayList data) {
        super(new FollowAdapter(board, board.context, data));
        this.board = board;
        loadAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadAnimation.setInterpolator(MembersView.LINEAR_INTERPOLATOR);
        loadAnimation.setDuration(1200);
        loadAnimation.setRepeatMode(Animation.RESTART);
        loadAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected final View getPendingView(ViewGroup parent) {
        View view = board.inflater.inflate(R.layout.item_loading, null);
        View pullImage = view.findViewById(R.id.pull_to_refresh_image);
        pullImage.setVisibility(View.VISIBLE);
        pullImage.startAnimation(loadAnimation);
        return view;
    }

    @Override
    protected final void appendCachedData() {
    }

    @Override
    protected final boolean cacheInBackground() {
        boolean ret = false;
        AppUtils2.logDebug(MembersView.TAG, String.format("cacheInBackground() isFectching= %s", board.followFetching));
        // If a fetch is already running, this returns false and leaves followPage unchanged.
        // Otherwise it marks the fetch as running, advances the page (for example from 0 to 1
        // after the first load) and dispatches the task. If the task fails, it steps followPage
        // back, so the same page is asked for again.
        if (!board.followFetching.get()) {
            board.followFetching.set(true);
            board.followPage++;
            TaskExecutor.execute(new FetchStatusTask(board, this, board.followPage));
            ret = true;
        }
        return ret;
    }
    
    @Override
    protected final boolean onException(View view, Exception e) {
        return super.onException(view, e);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
    
    @Override
    public final void onPageLoaded(int page, ArrayList array) {
        if (array != null) {
            if (page == 0) {
                board.followData.clear();
                board.followData.addAll(array);
            } else {
                board.followData.addAll(array);
            }
            if (array.size() < 10) {
                board.followAdapter.setKeepOnAppending(false);
                if (page == 0 && 0 == array.size()) {
                    if (board.followRefreshList != null) {
                        board.followRefreshList.setEmptyView(board.followEmptyView);
                    }
                }
            } else {
                board.followAdapter.setKeepOnAppending(true);
            }
        }
        if (null != board.followRefreshList) {
            board.followRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
    
}
