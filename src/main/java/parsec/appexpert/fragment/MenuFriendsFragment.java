/*
 * Friends menu screen: a pull-to-refresh list backed by a FriendListAdapter, a header with
 * navigation and add buttons, and an unread badge. Every fetch in this file is a FriendsFetchTask
 * for page 0; pulls through a start one only when logged in and fetching is false, and a
 * logged-out pull prompts login instead. This class only ever sets fetching to true, so a later
 * pull fetches only once something else sets it back to false. onCreateView builds the adapter
 * once and publishes this as the static instance; lazyLoad configures the list and starts the
 * first fetch, and returning from either friend activity refreshes again when logged in.
 */
package parsec.appexpert.fragment;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.activity.RequestFriendsActivity;
import parsec.appexpert.activity.WeiboFriendsActivity;
import parsec.appexpert.friends.FriendListAdapter;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuFriendsFragment extends BaseMenuFragment implements
		com.handmark.pulltorefresh.library.m {
	ArrayList friends;
	FriendListAdapter adapter = null;

	/**
	 * Set in onCreateView to the fragment whose view was built most recently; the adapter is
	 * created with it.
	 */
	public static MenuFriendsFragment instance;
	ListView list;
	PullToRefreshListView pullRefreshList;

	String tag = "parsec.appexpert.activity.FriendsFragment";
	private boolean hideBack = false;
	int page = 0;
	int pageSize = 10;
	/**
	 * Marks a fetch in progress so pulls during it are ignored; AtomicBoolean lets the flag be
	 * read and written from different threads.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);

	View rootView;
	View emptyView;

	final static Interpolator interpolator = new LinearInterpolator();

	public MenuFriendsFragment(boolean hide) {
		super();
		this.hideBack = hide;
	}

	public MenuFriendsFragment() {

	}

	public final void openWeiboFriends() {
		// Request code 204 is shared with openRequestFriends, and onActivityResult handles both
		// the same way.
		startActivityForResult(new Intent(getActivity(),
				WeiboFriendsActivity.class), 204);
	}

	@Override
	public final void a(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(tag, String.format(
				"onRefresh() isFectching= %s", this.fetching));
		// With fetching already true the pull is ignored.
		if (!this.fetching.get()) {
			if (AccountStorage.isLoggedIn()) {
				this.fetching.set(true);
				page = 0;
				TaskExecutor.execute(new FriendsFetchTask(this, page));
			} else {
				// pullRefreshList is assigned in onCreateView, so it is null only if a pull or
				// refresh arrives before the view exists.
				if (pullRefreshList != null)
					pullRefreshList.l();

				// Logged-out pulls prompt login instead of fetching, and fetching stays false.
				ActivityLauncher.promptLogin((Context) activity);
			}
		}
	}

	public final void openRequestFriends() {
		startActivityForResult(new Intent(getActivity(),
				RequestFriendsActivity.class), 204);
	}

	@Override
	public final void lazyLoad() {
		if (loaded)
			return;

		super.lazyLoad();

		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		pullRefreshList.m();

		pullRefreshList.b(true).a(
				activity.getString(R.string.pull_down_refresh_pull_label));
		pullRefreshList.b(true).c(
				activity.getString(R.string.pull_down_refresh_release_label));
		pullRefreshList.b(false).a(
				activity.getString(R.string.pull_up_refresh_pull_label));
		pullRefreshList.b(false).c(
				activity.getString(R.string.pull_up_refresh_release_label));
		pullRefreshList.b(true).b(
				activity.getString(R.string.loading_friend));
		pullRefreshList.b(false).b(
				activity.getString(R.string.loading_friend));
		((TextView) rootView.findViewById(R.id.refresh_text))
				.setText(R.string.loading_friend);

		pullRefreshList.a(this);
		list = (ListView) pullRefreshList.h();
		list.setAdapter(adapter);

		// Logged in: show the spinner and fetch page 0, leaving fetching untouched unlike a and
		// reload. Logged out: show the list with the refresh header hidden.
		if (AccountStorage.isLoggedIn()) {
			AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
			page = 0;
			TaskExecutor.execute(new FriendsFetchTask(this, page));
		} else {
			pullRefreshList.setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.com_refresh_header).setVisibility(
					View.GONE);
		}
	}

	@Override
	protected final void onLayoutReady() {
		try {
			if (NotifierProvider.getTotalUnreadCount() > 0)
				rootView.findViewById(R.id.menu_badge).setVisibility(
						View.VISIBLE);
			else
				rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// adapter is null until onCreateView creates it, after its own call to this method, so
		// that first call only updates the badge.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike a, skips the fetching and login checks and always starts a page-0 fetch; an exception
	 * while starting it is printed.
	 */
	public final void reload() {
		try {
			this.fetching.set(true);
			page = 0;

			TaskExecutor.execute(new FriendsFetchTask(this, page));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Goes through a, so it applies the same fetching and login checks as a user pull.
	 */
	public final void refresh() {
		a(pullRefreshList);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.logDebugMessage(tag, "onActivityResult");
		if (requestCode == 204) {
			if (AccountStorage.isLoggedIn())
				a(pullRefreshList);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.activity_friends_fragment, null);

		((TextView) rootView.findViewById(R.id.refresh_text))
				.setText(R.string.loading_friend);

		TextView headerCenter = (TextView) rootView
				.findViewById(R.id.header_center);
		TextView headerLeft = (TextView) rootView
				.findViewById(R.id.header_left);
		TextView headerRight = (TextView) rootView
				.findViewById(R.id.header_right);

		headerCenter.setVisibility(View.VISIBLE);
		headerCenter.setText(activity.getString(R.string.friTitel));

		if (hideBack) {
			headerLeft.setVisibility(View.INVISIBLE);
		} else {
			headerLeft.setVisibility(View.VISIBLE);
			headerLeft.setBackgroundResource(R.drawable.header_navigation);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new FriendsNavClickListener(
					MenuFriendsFragment.this));
		}

		headerRight.setVisibility(View.VISIBLE);
		headerRight.setText("");
		headerRight.setBackgroundResource(R.drawable.header_add);
		headerRight.setOnClickListener(new FriendsAddClickListener(
				MenuFriendsFragment.this));

		// Runs before the adapter check below, so on a first build only the badge part takes
		// effect.
		onLayoutReady();

		// Published before the adapter is built because the adapter receives instance.
		instance = this;

		// The adapter and its friends list live on the fragment, so a rebuilt view reuses the list
		// already loaded.
		if (adapter == null) {
			friends = new ArrayList<>();
			adapter = new FriendListAdapter(activity, friends,
					instance);
		}

		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		pullRefreshList.a(this);
		list = (ListView) pullRefreshList.h();
		list.setAdapter(adapter);
		pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		// Gets a login-guard click listener but is not added to any parent here.
		emptyView = inflater.inflate(R.layout.empty_friend_list, null);
		emptyView.setOnClickListener(new FriendsLoginGuardListener(this));

		this.flipper = ((ViewFlipper) rootView.findViewById(R.id.flipper));
		this.showCategory(2);

		// With saved state, lazyLoad runs right away; its loaded check keeps a later call from
		// repeating it.
		if (savedInstanceState != null)
			lazyLoad();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
