/*
 * Adapter for the user's own topics: extends BaseListAdapter and wraps a TopicListAdapter over the
 * shared mineData list. cacheInBackground() starts the next page's load with this adapter as the
 * result listener, and a page result comes back through onPageLoaded(), which fills mineData and
 * decides whether appending goes on. getPendingView() supplies a spinning loading row meanwhile.
 */
package parsec.appexpert.actionview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class MineListAdapter extends BaseListAdapter implements PageResultListener {

	private RotateAnimation spinner = null;
	final ForumActionView owner;

	MineListAdapter(final ForumActionView owner, final ArrayList data) {
		super(new TopicListAdapter(owner, owner.context, data));
		this.owner = owner;

		// Two full turns, 0 to 720 degrees, about the view's own center every 1200 ms, repeating
		// forever: 1 is relative to self, 0.5 is the center, and -1 means infinite.
		spinner = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
		spinner.setInterpolator(ForumActionView.linearInterpolator);
		spinner.setDuration(1200L);
		spinner.setRepeatMode(1);
		spinner.setRepeatCount(-1);
	}

	@Override
	protected final View getPendingView(final ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(owner.context);
		View loading = inflater.inflate(R.layout.item_loading, null);
		View icon = loading.findViewById(R.id.pull_to_refresh_image);
		icon.setVisibility(View.VISIBLE);
		// The same animation object is started on each new pending view.
		icon.startAnimation(spinner);

		return loading;
	}

	@Override
	public final void onPageLoaded(final int page, final ArrayList data) {
		// A null result changes no data or paging state, but the refresh list call below still
		// runs.
		if (data != null) {
			if (page == 0) {
				owner.mineData.clear(); // 重新加载
				owner.mineData.addAll(data);
			} else {
				owner.mineData.addAll(data);
			}

			// 判断是否还有下一页
			if (data.size() < 10) {
				owner.mineAdapter.setKeepOnAppending(false);

				// 空的回答列表
				if (page == 0 && data.size() == 0 && owner.mineRefreshList != null) {
					// The empty view is set only when the first page comes back with no items.
					owner.mineRefreshList.a(owner.mineEmptyView);
				}
			} else {
				owner.mineAdapter.setKeepOnAppending(true);
			}
		}

		if (owner.mineRefreshList != null) {
			owner.mineRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		}
	}

	@Override
	protected final boolean cacheInBackground() {
		boolean success = true;
		AppUtils2.logDebug(ActionView.TAG, String.format("cacheInBackground() isFectching= %s", owner.mineFetching));
		// Only one load at a time: while a fetch is flagged, no page is requested and false is
		// returned.
		if (!owner.mineFetching.get()) {
			owner.mineFetching.set(true);
			// The page goes up before the task starts, so 0 after present() becomes 1 for the
			// first append.
			++owner.minePage;
			// 加载下一页
			TaskExecutor.execute(new SecondaryPageLoadTask(owner, this, owner.minePage));
		} else {
			success = false;
		}

		return success;
	}

	@Override
	protected final boolean onException(final View button, final Exception e) {
		return super.onException(button, e);
	}

	@Override
	protected final void appendCachedData() {
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

}
