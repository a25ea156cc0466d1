/*
 * Guild menu screen: a header, a create-guild row and a pull-to-refresh guild list filled by
 * GuildFetchTask. onCreateView builds the header, the row and the adapter. lazyLoad wires up the
 * list and makes the first fetch, and onCreateView calls it directly only when saved state is
 * present. a() refreshes from page 0 and asks for login when the user is logged out. b() loads the
 * next page. Both skip while fetching is set. When request 203 or 208 returns RESULT_OK, n() is
 * called on the list. The static instance field points at the fragment whose view was created
 * last.
 */
package parsec.appexpert.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.n;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuGuildFragment extends BaseMenuFragment implements n {

	final static String TAG = MenuGuildFragment.class.getSimpleName();
	
	/**
	 * Assigned in every onCreateView and never cleared in this class.
	 */
	public static MenuGuildFragment instance = null;

	final static Interpolator interpolator = new LinearInterpolator();

	View rootView;

	ListView listView;

	PullToRefreshListView pullRefreshList;

	/**
	 * Inflated anew in each onCreateView and hidden at the start of every fetch from a() or b().
	 */
	View emptyView;

	/**
	 * No constructor here sets this to anything but null. While it is null, onCreateView shows the
	 * header and the create-guild row.
	 */
	AppInfo app = null;

	GuildListAdapter adapter = null;

	ArrayList items = null;

	private boolean hideNavigation = false;

	/**
	 * Page index for GuildFetchTask. a() and lazyLoad reset it to 0, and b() increments it.
	 */
	int page = 0;

	int pageSize = 20;

	/**
	 * While true, both a() and b() return without queuing a task.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);

	public MenuGuildFragment() {
	}

	public MenuGuildFragment(boolean hideNavigation) {

		this.hideNavigation = hideNavigation;
		this.app = null;
	}

	/**
	 * Static helper that offers to invite friends to the new guild now, or to open its chat later.
	 * Both listeners receive the fragment and the guild.
	 */
	static void showAddSucceedDialog(MenuGuildFragment fragment, ChatRoom guild) {
		CustomDialog dlg = new CustomDialog(fragment.activity);
		dlg.setConfirmRes(R.string.guild_add_succeed_now, new InviteFriendsClickListener(fragment, guild));
		dlg.setCancelRes(R.string.guild_add_succeed_later, new ChatGuildClickListener(fragment, guild));
		dlg.setMessageRes(R.string.guild_caption);
		dlg.show();
	}

	/**
	 * Pull-from-start callback of interface n. A logged-out user gets a login prompt instead of a
	 * fetch.
	 */
	@Override
	public final void a() {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", this.fetching));
		if (!this.fetching.get()) {

			if (AccountStorage.isLoggedIn()) {
				this.fetching.set(true);
				this.emptyView.setVisibility(View.GONE);
				this.page = 0;
				TaskExecutor.execute(new GuildFetchTask(this, this.page));
			} else {
				// pullRefreshList stays null until lazyLoad runs, hence the check before calling
				// l().
				if (this.pullRefreshList != null) {
					this.pullRefreshList.l();
				}
				ActivityLauncher.promptLogin(activity);
			}
		}
	}

	@Override
	public final void b() {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", this.fetching));
		if (!this.fetching.get()) {
			this.fetching.set(true);
			this.emptyView.setVisibility(View.GONE);
			// The page is advanced before the task is queued. For example, after a() has loaded
			// page 0, b() asks for page 1.
			++this.page;
			TaskExecutor.execute(new GuildFetchTask(this, this.page));
		}
	}

	@Override
	public final void lazyLoad() {
		if (!this.loaded) {
			super.lazyLoad();

			this.pullRefreshList = (PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list);
			this.pullRefreshList.a(j.PULL_FROM_START);
			this.pullRefreshList.m();

			// b(true) receives the pull-down strings and b(false) the pull-up strings. Both get
			// the same loading text.
			this.pullRefreshList.b(true).a(activity.getString(R.string.pull_down_refresh_pull_label));
			this.pullRefreshList.b(true).c(activity.getString(R.string.pull_down_refresh_release_label));
			this.pullRefreshList.b(false).a(activity.getString(R.string.pull_up_refresh_pull_label));
			this.pullRefreshList.b(false).c(activity.getString(R.string.pull_up_refresh_release_label));
			this.pullRefreshList.b(true).b(activity.getString(R.string.loading_guild));
			this.pullRefreshList.b(false).b(activity.getString(R.string.loading_guild));

			((TextView) this.rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_guild);

			// Registers this fragment for the n callbacks a() and b().
			this.pullRefreshList.a(this);

			this.listView = (ListView) this.pullRefreshList.h();
			this.listView.setAdapter(this.adapter);

			// A logged-out user gets no fetch. Instead, the list is made visible and the refresh
			// header is hidden.
			if (AccountStorage.isLoggedIn()) {
				AppUtils.showLoading(this.rootView.findViewById(R.id.imgLoading));
				this.page = 0;
				TaskExecutor.execute(new GuildFetchTask(this, this.page));
			} else {
				this.pullRefreshList.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.VISIBLE);
				this.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
			}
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The fragment instance is retained across configuration changes. Its adapter and items
        // therefore survive, and onCreateView reuses them.
        setRetainInstance(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 203 is the request code CreateGuildClickListener uses for GuildAddActivity. Only
		// RESULT_OK calls n() on the list, which stays null until lazyLoad runs.
		if ((requestCode == 208 || requestCode == 203) && resultCode == Activity.RESULT_OK) {
			if (this.pullRefreshList != null) {
				this.pullRefreshList.n();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.rootView = inflater.inflate(R.layout.guild_list, null);
		
		// Publishes this fragment through the static field on every view creation.
		instance = this;

		if (this.app == null) {
			this.rootView.findViewById(R.id.header).setVisibility(View.VISIBLE);
			this.rootView.findViewById(R.id.addguild).setVisibility(View.VISIBLE);
		} else {
			this.rootView.findViewById(R.id.header).setVisibility(View.GONE);
			this.rootView.findViewById(R.id.addguild).setVisibility(View.GONE);
		}

		TextView centerTextView = (TextView) this.rootView.findViewById(R.id.header_center);
		TextView leftTextView = (TextView) this.rootView.findViewById(R.id.header_left);
		TextView rightTextView = (TextView) this.rootView.findViewById(R.id.header_right);

		centerTextView.setVisibility(View.VISIBLE);
		centerTextView.setText(activity.getString(R.string.guild_title));
		if (this.hideNavigation) {
			leftTextView.setVisibility(View.INVISIBLE);
		} else {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setBackgroundResource(R.drawable.header_navigation);
			leftTextView.setText("");
			leftTextView.setOnClickListener(new GuildNavClickListener(this));
		}
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("");
		rightTextView.setBackgroundResource(R.drawable.header_find);
		rightTextView.setOnClickListener(new GuildSearchClickListener(this));

		this.onLayoutReady();
		// The holder is built on the root view and restyles the create-guild row. A click goes to
		// CreateGuildClickListener2, the time is hidden, and the icon becomes an add button.
		GuildViewHolder createHolder = new GuildViewHolder(this, this.rootView);
		
		createHolder.outer.setOnClickListener(new CreateGuildClickListener2(this));
		this.rootView.findViewById(R.id.tvGamePreffix).setVisibility(View.GONE);
		createHolder.time.setVisibility(View.GONE);
		createHolder.icon.setImageResource(R.drawable.selector_butn_add_white);

		// Created only once, so a retained instance keeps its adapter and items across views.
		if (null == adapter) {
			this.items = new ArrayList();
			this.adapter = new GuildListAdapter(this, activity, this.items);
		}
		this.emptyView = inflater.inflate(R.layout.empty_guild_list, null);
		
		flipper = (ViewFlipper) this.rootView.findViewById(R.id.flipper);
        // Category 1 is shown in the inherited flipper.
        showCategory(1);

		// a restored fragment loads its list right away
		if(savedInstanceState != null){
			this.lazyLoad();
		}

		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setInitialSavedState (Fragment.SavedState state) {
	    super.setInitialSavedState(state);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);	    
	}
}
