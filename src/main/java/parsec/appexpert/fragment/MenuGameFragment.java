/*
 * Game menu screen. onCreateView builds the header and a pull-to-refresh list backed by a
 * GameListLoader, then starts fetching page 0 at once instead of waiting for lazyLoad. A pull from
 * the start of the list calls a(), which skips while fetching is set and otherwise resets the
 * adapter and page and queues a FetchDataTask. The fragment also manages two broadcast receivers.
 * One handles attention broadcasts and is registered once per view. The other is an optional
 * toggle receiver that callers register with an adapter. onDestroyView unregisters both.
 */
package parsec.appexpert.fragment;

import android.content.IntentFilter;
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
import parsec.appexpert.adapter.AppListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuGameFragment extends BaseMenuFragment implements m {

	static final String TAG = MenuGameFragment.class.getSimpleName();

	LayoutInflater inflater;

	View rootView;

	ListView listView;

	PullToRefreshListView pullRefreshList;

	/**
	 * Backing list shared with the adapter. It is created together with the adapter only when the
	 * adapter is null, so a re-created view keeps the existing items.
	 */
	ArrayList items = null;

	GameListLoader adapter = null;

	final static Interpolator interpolator = new LinearInterpolator();

	private boolean hideNavigation = false;

	/**
	 * Page index handed to FetchDataTask. It is reset to 0 by every refresh and by every view
	 * creation.
	 */
	int page = 0;

	int pageSize = 10;

	/**
	 * Set to true before a refresh task is queued. While it is true, a() ignores further pulls.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);

	/**
	 * Listens for TOGGLE_APP broadcasts. It stays null unless registerToggleReceiver has been
	 * called.
	 */
	PackageChangeReceiver toggleReceiver;

	/**
	 * Listens for ATTENTION_APP broadcasts. It is held between onCreateView and onDestroyView.
	 */
	GameRefreshReceiver attentionReceiver;

	public MenuGameFragment() {
	}

	public MenuGameFragment(boolean hideNavigation) {
		this.hideNavigation = hideNavigation;
	}

	/**
	 * The null check turns repeated calls into no-ops. Clearing the field lets
	 * registerToggleReceiver register a new receiver later.
	 */
	public final void unregisterToggleReceiver() {
		if (this.toggleReceiver != null) {
			activity.unregisterReceiver(this.toggleReceiver);
			this.toggleReceiver = null;
		}
	}

	/**
	 * Overwrites toggleReceiver with a receiver bound to the given adapter. onCreateView and
	 * onDestroyView each call unregisterToggleReceiver, so a receiver lives at most for one view.
	 */
	public final void registerToggleReceiver(AppListAdapter adapter) {

		IntentFilter filter = new IntentFilter();
		filter.addAction("parsec.appexpert.action.TOGGLE_APP");

		this.toggleReceiver = new PackageChangeReceiver(this, adapter);
		activity.registerReceiver(this.toggleReceiver, filter);
	}

	/**
	 * Refresh callback from interface m. onCreateView registers this fragment with the list to
	 * receive it.
	 */
	@Override
	public final void a(PullToRefreshBase base) {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", this.fetching));
		if (!this.fetching.get()) {
			this.fetching.set(true);
			// The adapter's appending state and the page are reset first, so the task fetches from
			// page 0 again.
			this.adapter.restartAppending();
			this.page = 0;
			TaskExecutor.execute(new FetchDataTask(this, this.adapter, this.page));
		}
	}

	/**
	 * Shows the menu badge when any unread messages exist. An exception while counting or finding
	 * the badge is only printed, and the adapter, if present, is still refreshed.
	 */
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
		this.rootView = inflater.inflate(R.layout.menu_game, null);

		// Drops any toggle receiver left over from an earlier view before this one is built.
		unregisterToggleReceiver();

		TextView centerTextView = (TextView) this.rootView.findViewById(R.id.header_center);
		TextView leftTextView = (TextView) this.rootView.findViewById(R.id.header_left);
		TextView rightTextView = (TextView) this.rootView.findViewById(R.id.header_right);

		centerTextView.setVisibility(View.VISIBLE);
		centerTextView.setText(activity.getString(R.string.header_title_games));
		// hideNavigation comes from the one-argument constructor. When it is set, the left header
		// slot stays invisible but still takes up its space.
		if (this.hideNavigation) {
			leftTextView.setVisibility(View.INVISIBLE);
		} else {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setBackgroundResource(R.drawable.header_navigation);
			leftTextView.setText("");
			leftTextView.setOnClickListener(new GameNavClickListener(this));
		}
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("");
		rightTextView.setBackgroundResource(R.drawable.header_find);
		rightTextView.setOnClickListener(new GameSearchClickListener(this));

		// On the first creation the adapter does not exist yet, so only the badge is updated here.
		this.onLayoutReady();

		// The adapter and items survive view re-creation, so prepare runs only once for them.
		if (null == adapter) {
			this.items = new ArrayList();
			this.adapter = new GameListLoader(this, this.items);
			this.adapter.prepare();
		}

		this.pullRefreshList = (PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list);
		this.pullRefreshList.a(this);

		this.listView = (ListView) this.pullRefreshList.h();
		this.listView.setAdapter(adapter);
		// Only a pull from the start is enabled, so this list has no pull-up gesture.
		this.pullRefreshList.a(j.PULL_FROM_START);

		this.pullRefreshList.b(true).b(activity.getString(R.string.loading_game));
		this.pullRefreshList.b(false).b(activity.getString(R.string.loading_game));

		((TextView) this.rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_game);

		// Shows the loading image and fetches page 0 right away. This path does not read or set
		// fetching.
		AppUtils.showLoading(this.rootView.findViewById(R.id.imgLoading));
		this.adapter.restartAppending();
		this.page = 0;
		TaskExecutor.execute(new FetchDataTask(this, this.adapter, this.page));

		// Registered only when none is held, so re-creating the view does not register a second
		// receiver. onDestroyView clears the field.
		if (null == attentionReceiver) {

			IntentFilter filter = new IntentFilter();
			filter.addAction("parsec.appexpert.action.ATTENTION_APP");

			this.attentionReceiver = new GameRefreshReceiver(this);
			activity.registerReceiver(this.attentionReceiver, filter);
		}

		// flipper and showCategory come from BaseMenuFragment. This screen passes 0, while the
		// guild, walk and setting menus pass 1, 3 and 5.
		flipper = (ViewFlipper) this.rootView.findViewById(R.id.flipper);
        showCategory(0);

		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (attentionReceiver != null) {
			activity.unregisterReceiver(this.attentionReceiver);
			attentionReceiver = null;
		}

		this.unregisterToggleReceiver();
	}

}
