/*
 * Searches guilds by keyword and shows the results in a list backed by GuildSearchListAdapter. The
 * search field and button sit in the header. A search runs through onRefresh: when no fetch is
 * running, it clears the adapter and page offset and writes the keyword back into the field. It
 * then starts a FetchGuildsTask with the adapter, the keyword and offset 0. The fetching flag
 * stops a second fetch from starting while one is marked as running. showJoinDialog asks for
 * confirmation before a join, which JoinClickListener handles.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

public class GuildSearchActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {
	PullToRefreshListView refreshList;
	EditText searchEdit;
	String keyword;
	static final String TAG = GuildSearchActivity.class.getSimpleName();
	static final Interpolator linearInterpolator = new LinearInterpolator();

	private ListView listView;

	View emptyView;
	GuildSearchListAdapter adapter = null;
	ArrayList data = null;
	int pageOffset = 0;
	/**
	 * Paging is driven by pageOffset, which onRefresh sets back to 0.
	 */
	int pageSize = 10;

	AtomicBoolean fetching = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guild_search);

		TextView headerLeftText = (TextView) findViewById(R.id.header_left);
		TextView headerRightText = (TextView) findViewById(R.id.header_right);
		TextView headerCenterText = (TextView) findViewById(R.id.header_center);

		headerCenterText.setVisibility(View.GONE);
		headerCenterText.setText(getString(R.string.guild_search_title));

		headerLeftText.setVisibility(View.VISIBLE);
		headerLeftText.setText("");
		headerLeftText.setOnClickListener(new SearchBackClickListener(this));

		headerRightText.setVisibility(View.INVISIBLE);
		headerRightText.setText("");
		// The search button below is this same header_right view. Its text, its visibility and
		// this listener are all replaced there by SearchButtonListener.
		headerRightText.setOnClickListener(new PlaceholderClickListener(this));

		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.setOnRefreshListener(this);
		listView = (ListView) refreshList.getRefreshableView();

		// The adapter field is always null on a fresh activity, so this creates the list data and
		// adapter once per onCreate.
		if (adapter == null) {
			data = new ArrayList();
			adapter = new GuildSearchListAdapter(this, data);
			adapter.restartAppending();
			adapter.prepare();
		}

		listView.setAdapter(adapter);

		emptyView = getLayoutInflater().inflate(R.layout.empty_guild_search,
				null);

		searchEdit = (EditText) findViewById(R.id.searchContent);
		searchEdit.setVisibility(View.VISIBLE);
		searchEdit.setHint(R.string.guild_search_hint);

		TextView searchButton = (TextView) findViewById(R.id.header_right);

		searchButton.setBackgroundResource(R.drawable.selector_butn_green);
		searchButton.setText(R.string.guild_search_button);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchButtonListener(this));

		// Pulling the list is turned off, so the pull gesture does not trigger onRefresh.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * 弹出加入公会的确认对话框
	 */
	static void showJoinDialog(GuildSearchActivity activity, Context context, ChatRoom guild) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setConfirmRes(R.string.ok, new JoinClickListener(activity, context, guild));
		dialog.setCancelRes(R.string.cancel, new IgnoreClickListener(activity));
		dialog.setTitle(R.string.guild_join_title);
		dialog.setMessageRes(R.string.guild_join_message);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 203 && resultCode == RESULT_OK)
			refreshList.n();

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 刷新初始化，请求更新
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(TAG,
				String.format("onRefresh() isFectching= %s", this.fetching));

		// A refresh that arrives while fetching is true is ignored, so only one fetch starts until
		// the flag goes back to false.
		if (!this.fetching.get()) {
			this.fetching.set(true);
			this.emptyView.setVisibility(View.GONE);

			this.adapter.restartAppending();
			pageOffset = 0;

			// The field then shows the same keyword that the task searches for.
			this.searchEdit.setText(this.keyword);

			// 拉取数据
			FetchGuildsTask fetchGuildsTask = new FetchGuildsTask(this, adapter,
					keyword, pageOffset);

			TaskExecutor.execute(fetchGuildsTask);
		}
	}
}
