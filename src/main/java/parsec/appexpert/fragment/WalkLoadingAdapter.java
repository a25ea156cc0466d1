/*
 * Wraps a WalkGameAdapter in the base list adapter and fills it through WalkDataLoadTask.
 * cacheInBackground starts a load only when the fragment's fetching flag is clear, and sets the
 * flag first so a second request meanwhile is turned away; the task clears it again. onResult
 * replaces the fragment's items and decides from the list size whether appending continues.
 */
package parsec.appexpert.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class WalkLoadingAdapter extends parsec.appexpert.friends.BaseListAdapter implements ResultCallback2 {

	final MenuWalkFragment fragment;

	WalkLoadingAdapter(MenuWalkFragment owner, ArrayList _list) {
		super(new WalkGameAdapter(owner, owner.activity, _list));
		fragment = owner;
		// Pivot type 1 with 0.5, 0.5 turns the image around its own centre; it spins 0 to 720
		// degrees every 1200 ms, and repeat count -1 makes it repeat without end.
		spinAnimation = new RotateAnimation(0F, 720F, 1, 0.5F, 1, 0.5F);
		spinAnimation.setInterpolator(MenuWalkFragment.interpolator);
		spinAnimation.setDuration(1200L);
		spinAnimation.setRepeatMode(1);
		spinAnimation.setRepeatCount(-1);
	}

	@Override
	protected final View getPendingView(ViewGroup viewgroup) {
		View view = fragment.activity.getLayoutInflater().inflate(R.layout.item_loading, null);
		View view1 = view.findViewById(R.id.pull_to_refresh_image);
		view1.setVisibility(View.VISIBLE);
		view1.startAnimation(spinAnimation);
		return view;
	}

	private RotateAnimation spinAnimation = null;

	@Override
	public final void onResult(ArrayList list) {
		if (list != null) {
			fragment.items.clear();
			fragment.items.addAll(list);
			// For example, 9 items turn appending off, while 10 or more keep it on.
			if (list.size() < 10) {
				fragment.adapter.setKeepOnAppending(false);
				if (list.size() == 0) {
				}
			} else {
				fragment.adapter.setKeepOnAppending(true);
			}
		}
		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	protected final boolean cacheInBackground() {
		AppUtils2.logDebug(MenuWalkFragment.TAG,
				String.format("cacheInBackground() isFectching= %s", fragment.fetching));
		if (!fragment.fetching.get()) {
			fragment.fetching.set(true);
			TaskExecutor.execute(new WalkDataLoadTask(fragment, this));
			return true;
		}
		return false;
	}

	@Override
	protected final boolean onException(View view, Exception e) {
		return super.onException(view, e);
	}

	@Override
	protected final void appendCachedData() {
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		return super.getView(i, view, viewgroup);
	}
}
