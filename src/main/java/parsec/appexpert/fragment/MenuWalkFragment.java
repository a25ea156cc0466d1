/*
 * Walk menu screen: a header with a favourites button and a pull-to-refresh list backed by a
 * WalkLoadingAdapter. onCreateView only builds the view. Data is loaded by lazyLoad (once), by a
 * pull refresh, or by reload. Each of these resets the adapter's appending state and queues a
 * WalkDataLoadTask with the fragment and the adapter. Unlike the game and guild menus, no page
 * index is passed to the task.
 */
package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.m;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuWalkFragment extends BaseMenuFragment implements m {

	static final String TAG = MenuWalkFragment.class.getSimpleName();

	LayoutInflater inflater;

	View rootView;

	ListView listView;

	PullToRefreshListView pullRefreshList;

	/**
	 * Backing list shared with the adapter. Both are created only when the adapter is null, so a
	 * re-created view keeps them.
	 */
	ArrayList items = null;

	WalkLoadingAdapter adapter = null;

	final static Interpolator interpolator = new LinearInterpolator();

	private boolean hideNavigation = false;

	/**
	 * a() skips a refresh while this is true. reload sets it without checking it first.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);
	
	/**
	 * Holds the walk header text read in onCreateView. The header itself is set from the same
	 * string.
	 */
	String title;

	public MenuWalkFragment() {
	}

	public MenuWalkFragment(boolean hideNavigation) {
		this.hideNavigation = hideNavigation;
	}
	
	/**
	 * Unlike a(), this starts a load even while one is under way. Any exception is printed and
	 * swallowed, including the one from a null adapter before the first onCreateView.
	 */
	public final void reload()
	{
		try
		{
			fetching.set(true);
			this.adapter.restartAppending();
			TaskExecutor.execute(new WalkDataLoadTask(this, this.adapter));	
		} catch(Exception ex) {
		    ex.printStackTrace();	
		}
	}

	@Override
	public final void a(PullToRefreshBase base) {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", this.fetching));
		if (!this.fetching.get()) {
			fetching.set(true);
			this.adapter.restartAppending();
			TaskExecutor.execute(new WalkDataLoadTask(this, this.adapter));			
		}
	}

	@Override
	public final void lazyLoad() {
		if (!this.loaded) {
			super.lazyLoad();
			AppUtils.showLoading(this.rootView.findViewById(R.id.imgLoading));
			this.adapter.restartAppending();
			TaskExecutor.execute(new WalkDataLoadTask(this, this.adapter));
		}
	}

	@Override
	protected final void onLayoutReady() {
		
		try {
			if (NotifierProvider.getTotalUnreadCount() > 0) {
				this.rootView.findViewById(R.id.menu_badge).setVisibility(View.VISIBLE);
			} else {
				this.rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;
		this.rootView = inflater.inflate(R.layout.menu_walk, null);		
		// The title is looked up here, so activity must already be set by the base onCreateView
		// call above.
		title = activity.getString(R.string.header_title_walk);

		TextView centerTextView = (TextView) this.rootView.findViewById(R.id.header_center);
		TextView leftTextView = (TextView) this.rootView.findViewById(R.id.header_left);
		TextView rightTextView = (TextView) this.rootView.findViewById(R.id.header_right);

		centerTextView.setVisibility(View.VISIBLE);
		centerTextView.setText(activity.getString(R.string.header_title_walk));
		if (this.hideNavigation) {
			leftTextView.setVisibility(View.INVISIBLE);
		} else {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setBackgroundResource(R.drawable.header_navigation);
			leftTextView.setText("");
			leftTextView.setOnClickListener(new WalkNavClickListener(this));
		}
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("");
		rightTextView.setBackgroundResource(R.drawable.selector_ico_favour);
		rightTextView.setOnClickListener(new WalkFavourClickListener(this));

		// On the first creation the adapter does not exist yet, so only the badge is updated here.
		this.onLayoutReady();

		// The adapter and items survive view re-creation, so prepare runs only once for them.
		if (null == adapter) {
			this.items = new ArrayList();
			this.adapter = new WalkLoadingAdapter(this, this.items);
			this.adapter.prepare();
		}

		this.pullRefreshList = (PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list);
		// Registers this fragment for the pull-refresh callback a().
		this.pullRefreshList.a(this);

		this.listView = (ListView) this.pullRefreshList.h();
		this.listView.setAdapter(adapter);
		// Only a pull from the start is enabled, so this list has no pull-up gesture.
		this.pullRefreshList.a(j.PULL_FROM_START);

		this.pullRefreshList.b(true).b(activity.getString(R.string.loading_walk));
		this.pullRefreshList.b(false).b(activity.getString(R.string.loading_walk));

		((TextView) this.rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_walk);

		flipper = (ViewFlipper) this.rootView.findViewById(R.id.flipper);        
        // Category 3 is shown in the inherited flipper. No fetch starts here; the first load waits
        // for lazyLoad.
        showCategory(3);
        
		return this.rootView;
	}

}
