/*
 * Adds end-of-list paging to a NewsAdapter through BaseListAdapter. cacheInBackground starts a
 * NewsFetchTask for the next page only while owner.newsFetching is clear. That task later calls
 * onDataLoaded, which replaces or extends owner.newsItems and turns further appending on or off.
 * getPendingView supplies a loading row with a rotating image.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class NewsLoadingAdapter extends BaseListAdapter implements NewsLoadCallback {
	final GameGroupTabsFragment owner;
	NewsLoadingAdapter(final GameGroupTabsFragment owner, ArrayList items) {
		super(new NewsAdapter(owner, owner.context, items));
		this.owner = owner;
        // The image turns 720 degrees about its centre each 1200 ms, linearly and without end.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(owner.linearInterpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
	}	

    private RotateAnimation rotateAnimation = null;
	
	@Override
	protected View getPendingView(ViewGroup parent) {
		View view = owner.inflater.inflate(R.layout.item_loading, null);
        View image = view.findViewById(R.id.pull_to_refresh_image);
        image.setVisibility(View.VISIBLE);
        image.startAnimation(rotateAnimation);
		return view;
	}
	
	@Override
	protected boolean cacheInBackground() {
		// Returns true only if a fetch was started by this call, and false while another fetch is
		// still running.
		boolean required = false;
		AppUtils2.logDebug(GameGroupTabsFragment.tag, String.format("cacheInBackground() isFectching= %s", owner.newsFetching));
        if (!owner.newsFetching.get()) {
        	owner.newsFetching.set(true);
        	// newsPage is advanced before the task is created, so the task receives the new page.
        	// A failed fetch steps it back in NewsFetchTask.
        	owner.newsPage++;
            TaskExecutor.execute(new NewsFetchTask(owner, this, owner.newsPage));
            required = true;
        }
		return required;
	}
	
	@Override
	protected boolean onException(View view, Exception e) {
		return super.onException(view, e);
	}

	@Override
	protected void appendCachedData() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public void onDataLoaded(int page, ArrayList items) {
		if (items!=null) {
			// A first page replaces the current items, and a later page is added after them.
			if (page==0) {
				owner.newsItems.clear();
				owner.newsItems.addAll(items);
			} else {
				owner.newsItems.addAll(items);
			}
			// A short page means there is nothing more to load
			if (items.size()<10) {
				owner.newsAdapter.setKeepOnAppending(false);
				// An empty first page hands owner.emptyNews to the list's a method.
				if (page==0 && items.size()==0) {
					if (owner.newsList!=null) {
						owner.newsList.a(owner.emptyNews);					
					}
				}
			} else {
				// Example: 10 or more items keep appending on, and 9 or fewer turn it off. The
				// limit is the literal 10.
				owner.newsAdapter.setKeepOnAppending(true);
			}
		}			
		// Runs even when items is null, passing PULL_FROM_START after each finished load.
		if (owner.newsList!=null) {
			owner.newsList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);					
		}
	}
}
