/*
 * Shows a paged grid of guilds for one app inside a PullToRefreshGridView labelled for pulling
 * down and up. The pull callbacks a and b, and the first lazyLoad, each start a
 * GuildListFetchTask: a and lazyLoad for page 0, b for the page after the current one.
 * onCreateView must run first, since it builds the grid, the guilds list handed to the adapter,
 * and emptyView, which a and b hide. Joining a guild goes through showJoinDialog, whose confirm
 * and cancel listeners get this fragment.
 */
package parsec.appexpert.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.LinkedList;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;

public final class AppGuildFragment extends BaseGameFragment implements
		com.handmark.pulltorefresh.library.n {
	public static final String TAG = AppGuildFragment.class.getSimpleName();

	Activity activity;
	AppInfo app = null;
	GridView gridView;
	LinkedList guilds;
	View rootView;
	PullToRefreshGridView pullRefreshGrid;
	GuildListAdapter2 adapter;

	private Bitmap bitmap;
	View emptyView;
	/**
	 * -1 until the first load; a and lazyLoad set it to 0 and b adds one per pull, so a b before
	 * any load would ask for page 0.
	 */
	int page = -1;
	int pageSize = 10;

	/**
	 * The app goes into the arguments, where onCreate reads it back, so a fragment re-created
	 * through the no-arg constructor still has it.
	 */
	public static AppGuildFragment newInstance(AppInfo param1) {
		AppGuildFragment fragment = new AppGuildFragment();
		Bundle args = new Bundle();
		args.putSerializable("app", param1);
		fragment.setArguments(args);
		return fragment;
	}

	public AppGuildFragment() {
		// Required empty public constructor
	}

	/**
	 * Asks the user to confirm joining the given guild.
	 */
	static void showJoinDialog(AppGuildFragment fragment, Context context,
			ChatRoom guild) {
		// Confirm hands fragment, context and guild to GuildJoinClickListener; cancel gets only
		// the fragment.
		CustomDialog dialog = new CustomDialog(fragment.getActivity());
		dialog.setConfirmRes(R.string.ok, new GuildJoinClickListener(
				fragment, context, guild));
		dialog.setCancelRes(R.string.cancel, new GuildJoinCancelListener(
				fragment));
		dialog.setTitle(R.string.guild_join_title);
		dialog.setMessageRes(R.string.guild_join_message);
		dialog.show();
	}

	@Override
	public final void a() {
		emptyView.setVisibility(View.GONE);
		// The task receives the page number by value at construction, so later changes to page do
		// not affect a fetch already started.
		page = 0;
		TaskExecutor
				.execute(new GuildListFetchTask(this, page));
	}

	@Override
	public final void b() {
		emptyView.setVisibility(View.GONE);
		// Next page after the last request, e.g. after pages 0 and 1 were asked for, page becomes
		// 2.
		page += 1;
		TaskExecutor
				.execute(new GuildListFetchTask(this, page));
	}

	@Override
	public final void lazyLoad() {
		// loaded comes from the base class; returning early keeps repeated lazyLoad calls from
		// restarting the first fetch.
		if (loaded)
			return;
		super.lazyLoad();

		AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
		page = 0;
		TaskExecutor
				.execute(new GuildListFetchTask(this, page));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for onCreateView, which reads every label string through activity, so onAttach has
		// to have run before the view is built.
		this.activity = activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			app = (AppInfo) getArguments().getSerializable(
					"app");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.game_guild_list, null);
		pullRefreshGrid = (PullToRefreshGridView) rootView
				.findViewById(R.id.pull_refresh_grid);
		pullRefreshGrid.a(com.handmark.pulltorefresh.library.j.BOTH);
		pullRefreshGrid.m();

		pullRefreshGrid.b(true).a(
				activity.getString(R.string.pull_down_refresh_pull_label));
		pullRefreshGrid.b(true).c(
				activity.getString(R.string.pull_down_refresh_release_label));
		pullRefreshGrid.b(false).a(
				activity.getString(R.string.pull_up_refresh_pull_label));
		pullRefreshGrid.b(false).c(
				activity.getString(R.string.pull_up_refresh_release_label));

		pullRefreshGrid.a(this);
		pullRefreshGrid.b(true).b(
				activity.getString(R.string.loading_guild));
		pullRefreshGrid.b(false).b(
				activity.getString(R.string.loading_guild));
		((TextView) rootView.findViewById(R.id.refresh_text))
				.setText(R.string.loading_guild);

		gridView = (GridView) pullRefreshGrid.h();

		// Starts empty on each view build, replacing any list from an earlier view.
		guilds = new LinkedList<>();

		// Inflated here but not attached to any parent in this method; a and b only hide it.
		emptyView = inflater.inflate(R.layout.empty_guild_list, null);

		adapter = new GuildListAdapter2(this, this
				.getActivity(), guilds);
		gridView.setAdapter(adapter);
		((View) rootView.findViewById(R.id.tvaddGuild))
				.setOnClickListener(new CreateGuildClickListener(this));

		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (this.bitmap != null) {
			this.bitmap.recycle();
		}

	}
}
