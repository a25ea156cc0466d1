/*
 * Builds a two-tab screen of fans and follows. Each tab is a pull-to-refresh list with its own
 * adapter, backing list, page counter, page size and AtomicBoolean fetching flag. attachContext
 * must run before createView, which inflates the layout, wires adapters and listeners, and starts
 * a page-0 fetch for both lists. The refresh listeners, the tab listener and the result handlers
 * all hold this object and read or write its package-private fields directly.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.login.TortavioLogin;
import parsec.appexpert.model.RankBoard;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ToastUtils;

public class MembersView {
	static final String TAG = MembersView.class.getSimpleName();
	static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
	View fansLayout;
	View followLayout;
	PullToRefreshListView fansRefreshList;
	View fansEmptyView;
	ListView fansList;
	FansAdapter fansAdapter = null;
	ArrayList fansData = null;
	/**
	 * Gates FansRefreshListener: while it is true, a pull starts no new fetch. createView starts
	 * its first fetch without touching it.
	 */
	AtomicBoolean fansFetching = new AtomicBoolean(false);
	/**
	 * The page index handed to FetchInfoTask. Both createView and a refresh reset it to 0.
	 */
	int fansPage = 0;
	int fansPageSize = 10;
	PullToRefreshListView followRefreshList;
	View followEmptyView;
	ListView followList;
	BoardAdapter followAdapter = null;
	ArrayList followData = null;
	AtomicBoolean followFetching = new AtomicBoolean(false);
	int followPage = 0;
	int followPageSize = 10;
	RankBoard fansInfo;
	RankBoard followInfo;
	Context context;
	LayoutInflater inflater;
	View membersView;
	private RadioGroup radioGroup;
	View rootView;
	com.handmark.pulltorefresh.library.m fansRefreshListener = new FansRefreshListener(this);
	com.handmark.pulltorefresh.library.m followRefreshListener = new FollowRefreshListener(this);

	Handler fansHandler = new BindResultHandler(this);
	Handler followHandler = new LoginResultHandler(this);

	/**
	 * Starts authorization with fansHandler receiving the result. Any exception is printed and
	 * swallowed, so the caller gets no failure signal.
	 */
	final void retryLoad() {
		try {
			new TortavioLogin(context, fansHandler).authorize(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Marks the user as pending and sends the follow request; logs in or authorizes first when needed.
	static void toggleFollow(MembersView owner, UserProfile user, int action) {
		// There are three paths. If the user is not logged in, settings open with followHandler.
		// If logged in but not bound, authorization is retried. Otherwise the status becomes 3 for
		// action 1 and 2 for any other action, the fans list is redrawn, and the request starts
		// with a handler tied to this action and user.
		try {
			if (!AccountStorage.isLoggedIn()) {
				try {
					ActivityLauncher.openSettingsWithHandler(owner.context, owner.followHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!TortavioLogin.isBound()) {
				owner.retryLoad();
			} else {
				if (action == 1) {
					user.status = 3;
				} else {
					user.status = 2;
				}
				owner.fansAdapter.notifyDataSetChanged();
				new TortavioLogin(owner.context, new FollowResultHandler2(owner, action, user)).startLogin(user);
			}
		} catch (Exception e) {
			// Any exception from these steps, including from starting the request, falls back to a
			// fresh authorization attempt.
			e.printStackTrace();
			owner.retryLoad();
		}
	}

	/**
	 * Reads context and inflater, so attachContext must have run first. Views are inflated anew on
	 * every call, but each adapter and its backing list are created only once and reused on later
	 * calls.
	 */
	public final View createView(View view1) {
		rootView = view1;
		membersView = inflater.inflate(R.layout.fragment_tortavio_members, null);
		fansEmptyView = inflater.inflate(R.layout.empty_tortavio_fans, null);
		if (fansAdapter == null) {
			fansData = new ArrayList();
			fansAdapter = new FansAdapter(this, fansData);
			fansAdapter.restartAppending();
			fansAdapter.prepare();
		}
		fansRefreshList = (PullToRefreshListView) membersView.findViewById(R.id.pull_refresh_list_fans);
		fansRefreshList.a(fansRefreshListener);
		fansList = (ListView) fansRefreshList.h();
		fansList.setAdapter(fansAdapter);
		fansRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		followEmptyView = inflater.inflate(R.layout.empty_tortavio_follow, null);
		if (followAdapter == null) {
			followData = new ArrayList();
			followAdapter = new BoardAdapter(this, followData);
			followAdapter.restartAppending();
			followAdapter.prepare();
		}
		followRefreshList = (PullToRefreshListView) membersView.findViewById(R.id.pull_refresh_list_follow);
		followRefreshList.a(followRefreshListener);
		followList = (ListView) followRefreshList.h();
		followList.setAdapter(followAdapter);
		followRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		// The radio group is looked up in the passed-in root view, not in the inflated members
		// layout.
		radioGroup = (RadioGroup) view1.findViewById(R.id.group);
		fansLayout = membersView.findViewById(R.id.layout_fans);
		followLayout = membersView.findViewById(R.id.layout_follow);
		radioGroup.setOnCheckedChangeListener(new TabCheckListener3(this));
		fansRefreshList.b(true).b(context.getString(R.string.loading_tortavio_fans));
		fansRefreshList.b(false).b(context.getString(R.string.loading_tortavio_fans));
		TextView textview1;
		textview1 = (TextView) fansLayout.findViewById(R.id.refresh_text);
		textview1.setText(R.string.loading_tortavio_fans);


		followRefreshList.b(true).b(context.getString(R.string.loading_tortavio_follow));
		followRefreshList.b(false).b(context.getString(R.string.loading_tortavio_follow));
		TextView textview2;
		textview2 = (TextView) followLayout.findViewById(R.id.refresh_text);
		textview2.setText(R.string.loading_tortavio_follow);

		// Both tabs start loading page 0 straight away, each showing the loading image inside its
		// own layout.
		AppUtils.showLoading(fansLayout.findViewById(R.id.imgLoading));
		fansAdapter.restartAppending();
		fansPage = 0;
		TaskExecutor.execute(new FetchInfoTask(this, fansAdapter, fansPage));

		AppUtils.showLoading(followLayout.findViewById(R.id.imgLoading));
		followAdapter.restartAppending();
		followPage = 0;
		TaskExecutor.execute(new FetchStatusTask(this, followAdapter, followPage));

		return membersView;
	}

	/**
	 * Any failure while showing the toast is printed and ignored, so callers such as
	 * FollowResultHandler2 never see it.
	 */
	public final void showToast(int resId) {
		try {
			ToastUtils.showToast2(context, resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Also builds the inflater that createView depends on.
	 */
	public final void attachContext(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
}
