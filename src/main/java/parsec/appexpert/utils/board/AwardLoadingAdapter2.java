/*
 * Adds end-of-list paging to an AwardAdapter2 through BaseListAdapter. cacheInBackground starts an
 * AwardFetchTask for the next page only while owner.awardFetching is clear. That task later calls
 * onDataLoaded, which merges the page into owner.awardItems and decides whether more pages should
 * be requested. getPendingView supplies the loading row, with a rotating image.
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

final class AwardLoadingAdapter2 extends BaseListAdapter implements AwardLoadCallback {
	final GameGroupTabsFragment owner;
	AwardLoadingAdapter2(final GameGroupTabsFragment owner, ArrayList items) {
		super(new AwardAdapter2(owner, owner.context, items));
		this.owner = owner;
        // The animation makes two full turns about the image centre every 1200 ms with a linear
        // interpolator, so it spins at a constant speed, and it repeats without end.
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
		// Returns true only when this call started a fetch. While a fetch is running it queues
		// nothing and returns false.
		boolean required = false;
		AppUtils2.logDebug(GameGroupTabsFragment.tag, String.format("cacheInBackground() isFectching= %s", owner.awardFetching));
        if (!owner.awardFetching.get()) {
        	owner.awardFetching.set(true);
        	// The page is incremented before the task is built, so the task asks for the new page.
        	// AwardFetchTask decrements the page again if the fetch fails.
        	owner.awardPage++;
            TaskExecutor.execute(new AwardFetchTask(owner, this, owner.awardPage));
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
			// Page 0 replaces the whole list, and any later page is appended to it.
			if (page==0) {
				owner.awardItems.clear();
				owner.awardItems.addAll(items);
			} else {
				owner.awardItems.addAll(items);
			}
			// A short page means there is nothing more to load
			if (items.size()<10) {
				owner.awardAdapter.setKeepOnAppending(false);
				// With an empty first page, owner.emptyAward is passed to the list's a method.
				if (page==0 && items.size()==0) {
					if (owner.awardList!=null) {
						owner.awardList.a(owner.emptyAward);					
					}
				}
			} else {
				// Example: a page of 7 items turns appending off, and a page of 10 or more keeps
				// it on. The threshold is the literal 10.
				owner.awardAdapter.setKeepOnAppending(true);
			}
		}			
		// This runs even when items is null, so PULL_FROM_START is passed to the list after every
		// completed load.
		if (owner.awardList!=null) {
			owner.awardList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);					
		}
	}
}
