/*
 * Drives endless scrolling for the forum fragment's wall tab. When the base adapter asks for more
 * rows, cacheInBackground advances wallPage and starts a WallFetchTask, which hands the page back
 * through onPageLoaded to fill wallItems. The wallFetching flag on BoardFragment is shared with
 * that task and the pull listener, so only one wall request runs at a time. Rows are drawn by the
 * wrapped ForumListAdapter.
 */
package parsec.appexpert.utils.board;

import android.view.LayoutInflater;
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

final class WallAdapter extends BaseListAdapter implements PageCallback {
    final BoardFragment board;
    private RotateAnimation loadAnimation = null;
    
    /**
     * Sets up a spinner that rotates 720 degrees about its own centre in 1200 ms at constant speed
     * and restarts forever. It is shared by all loading rows of this adapter.
     */
    WallAdapter(BoardFragment board, ArrayList data) {
        super(new ForumListAdapter(board, board.context, data));
        this.board = board;
        loadAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadAnimation.setInterpolator(BoardFragment.interpolator);
        loadAnimation.setDuration(1200);
        loadAnimation.setRepeatMode(Animation.RESTART);
        loadAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected final View getPendingView(ViewGroup parent) {
        View view = LayoutInflater.from(board.context).inflate(R.layout.item_loading, null);
        View refreshView = view.findViewById(R.id.pull_to_refresh_image);
        refreshView.setVisibility(View.VISIBLE);
        refreshView.startAnimation(loadAnimation);
        return view;
    }

    @Override
    protected final void appendCachedData() {
    }
    
    @Override
    protected final boolean cacheInBackground() {
        boolean ret = false;
        AppUtils2.logDebug(BoardFragment.TAG, String.format("cacheInBackground() isFectching= %s", board.wallFetching));
        // While a wall fetch is running this returns false and wallPage stays put. Otherwise it
        // takes the flag, bumps the page (for example from 0 to 1) and dispatches. WallFetchTask
        // subtracts the increment again if the load fails.
        if (!board.wallFetching.get()) {
            board.wallFetching.set(true);
            board.wallPage++;
            TaskExecutor.execute(new WallFetchTask(board, this, board.wallPage));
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
            // 默认第一页
            if (page == 0) {
                board.wallItems.clear();
                board.wallItems.addAll(array);
            } else {
                board.wallItems.addAll(array);
            }
            if (array.size() < 10) {
                board.wallAdapter.setKeepOnAppending(false);
                if (page == 0 && 0 == array.size()) {
                    if (board.wallRefreshList != null) {
                        board.wallRefreshList.setEmptyView(board.emptyWallView);
                    }
                }
            } else {
                board.wallAdapter.setKeepOnAppending(true);
            }
        }
        if (null != board.wallRefreshList) {
            board.wallRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

}
