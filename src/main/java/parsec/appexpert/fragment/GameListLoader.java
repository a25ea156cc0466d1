package parsec.appexpert.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

/**
 * Paging wrapper of GameListAdapter for the game page. Pages come back from FetchDataTask through
 * onLoaded.
 */
final class GameListLoader extends BaseListAdapter implements ResultCallback {

	final MenuGameFragment fragment;
	private RotateAnimation loadingAnimation;

	GameListLoader(MenuGameFragment fragment, ArrayList items) {
		super(new GameListAdapter(fragment, fragment.activity, items));
		this.fragment = fragment;
		// Two full turns about the view's centre every 1200 ms, repeating forever.
		loadingAnimation = new RotateAnimation(0F, 720F, 1, 0.5F, 1, 0.5F);
		loadingAnimation.setInterpolator(MenuGameFragment.interpolator);
		loadingAnimation.setDuration(1200L);
		loadingAnimation.setRepeatMode(1);
		loadingAnimation.setRepeatCount(-1);
	}

	@Override
	protected final View getPendingView(ViewGroup parent) {
		View view = fragment.activity.getLayoutInflater().inflate(R.layout.item_loading, null);
		View image = view.findViewById(R.id.pull_to_refresh_image);
		image.setVisibility(View.VISIBLE);
		image.startAnimation(loadingAnimation);
		return view;
	}

	/**
	 * Asks for the next page unless a load is running; FetchDataTask steps page back on failure.
	 */
	@Override
	protected final boolean cacheInBackground() {
		AppUtils2.logDebug(MenuGameFragment.TAG, String.format("cacheInBackground() isFectching= %s", fragment.fetching));
		if (!fragment.fetching.get()) {
			fragment.fetching.set(true);
			fragment.page++;
			TaskExecutor.execute(new FetchDataTask(fragment, this, fragment.page));
			return true;
		}
		return false;
	}

	@Override
	protected final void appendCachedData() {
	}

	/**
	 * Page 0 replaces the rows and later pages append; a page shorter than pageSize is the last.
	 */
	@Override
	public final void onLoaded(int page, ArrayList list) {
		if (list != null) {
			if (page == 0) {
				fragment.items.clear();
			}
			fragment.items.addAll(list);
			setKeepOnAppending(list.size() >= fragment.pageSize);
		}
		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		}
	}
}
