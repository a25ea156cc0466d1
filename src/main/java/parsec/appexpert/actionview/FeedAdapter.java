/*
 * Paged adapter for the floating panel's room list, built over a ChatItemAdapter on panel.items.
 * cacheInBackground starts the next FetchDataTask, which reports back through onResult to replace
 * or extend panel.items and to turn further appending on or off.
 */
package parsec.appexpert.actionview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.task.TaskExecutor;

final class FeedAdapter extends BaseListAdapter implements DataCallback {

	final FloatingSetPanel panel;
	private RotateAnimation loadingAnimation = null;

	FeedAdapter(FloatingSetPanel floatingsetpanel, ArrayList arraylist) {
		super(new ChatItemAdapter(floatingsetpanel, floatingsetpanel.context,
				arraylist));
		//将ArrayList 值传给ChatItemAdapter适配器
		panel = floatingsetpanel;
		// Two full turns, 0 to 720 degrees, about the row's centre every 1200 ms, repeating
		// without end.
		loadingAnimation = new android.view.animation.RotateAnimation(0.0F,
				720F, 1, 0.5F, 1, 0.5F);
		loadingAnimation.setInterpolator(FloatingSetPanel.linearInterpolator);
		loadingAnimation.setDuration(1200L);
		loadingAnimation.setRepeatMode(1);
		loadingAnimation.setRepeatCount(-1);//重复
	}

	@Override
	protected final View getPendingView(ViewGroup viewgroup) {
		View view = LayoutInflater.from(panel.context).inflate(
				R.layout.item_loading, null);
		View view1 = view.findViewById(R.id.pull_to_refresh_image);
		view1.setVisibility(View.VISIBLE);
		view1.startAnimation(loadingAnimation);
		return view;
	}

	@Override
	public final void onResult(int i, ArrayList arraylist) {
		if (arraylist != null) {
			// Page 0 replaces the list, as after a refresh or first load; later pages append.
			if (i == 0) {
				panel.items.clear();
				panel.items.addAll(arraylist);
			} else {
				panel.items.addAll(arraylist);
			}
			// A page shorter than 10 rows is taken as the last: 7 rows stops appending, 10 keeps
			// it on; an empty first page also passes emptyView to refreshList.
			if (arraylist.size() < 10) {
				panel.adapter.setKeepOnAppending(false);
				if (i == 0 && arraylist.size() == 0
						&& panel.refreshList != null)
					panel.refreshList.a(panel.emptyView);
			} else {
				panel.adapter.setKeepOnAppending(true);
			}
		}
		if (panel.refreshList != null)
			panel.refreshList
					.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
	}

	@Override
	protected final boolean cacheInBackground() {
		boolean flag = false;
		AppUtils2.logDebug(ActionView.TAG,
				String.format("cacheInBackground() isFectching= %s",
						new Object[] { panel.fetching }));
		// Skipped while panel.fetching is set; returns true only when a fetch starts, with the
		// page raised first and lowered again by FetchDataTask on failure.
		if (!panel.fetching.get()) {
			panel.fetching.set(true);
			panel.page++;
			TaskExecutor.execute(new FetchDataTask(panel, this, panel.target,
					panel.page));
			flag = true;
		}
		return flag;
		
	}

	@Override
	protected final void appendCachedData() {
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		return super.getView(i, view, viewgroup);
	}

	@Override
	protected final boolean onException(View view, Exception exception) {
		return super.onException(view, exception);
	}
}
