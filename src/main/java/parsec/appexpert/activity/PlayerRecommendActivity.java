/*
 * Shows recommended players in a pull-to-refresh list. onCreate sets up the header, adapter and
 * loading labels, then calls the refresh callback a directly to load the first page. That callback
 * is guarded by isFetching. When the user is logged in it resets offset to 0 and runs
 * PlayerFetchTask; otherwise it calls l() on the list and prompts for login.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils2;

/**
 * 玩家推荐界面
 * 
 */
public class PlayerRecommendActivity extends BaseActivity implements com.handmark.pulltorefresh.library.m {
	String TAG = "parsec.appexpert.activity" + PlayerRecommendActivity.class.getSimpleName();
	PlayerAdapter adapter = null;
	PullToRefreshListView listView;
	ListView list;
	View emptyView;
	ArrayList items;
	/**
	 * Start offset for the next fetch, reset to 0 on every refresh; pageSize beside it is 10.
	 */
	int offset = 0;
	int pageSize = 10;
	/**
	 * Prevents overlapping fetches: refreshes are ignored while it is true, and a refresh sets it
	 * just before starting PlayerFetchTask.
	 */
	AtomicBoolean isFetching = new AtomicBoolean(false);
	static final Interpolator interpolator = new LinearInterpolator();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_palyer_recommend);

		TextView tv_center = (TextView)findViewById(R.id.header_center);
		TextView tv_left = (TextView)findViewById(R.id.header_left);
		TextView tv_right = (TextView)findViewById(R.id.header_right);

		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText(getString(R.string.playerReco_title));
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setBackgroundResource(R.drawable.header_return);
		tv_left.setText("");
		tv_left.setOnClickListener(new PlayerRecommendBackListener(this));
		tv_right.setVisibility(View.INVISIBLE);

		if (adapter == null) {
			items = new ArrayList();
			adapter = new PlayerAdapter(this, this, items);
		}

		listView = ((PullToRefreshListView)findViewById(R.id.pull_refresh_list));
		listView.a(this);
		listView.b(true).b(getString(R.string.loading_player));
		listView.b(false).b(getString(R.string.loading_player));
		((TextView)findViewById(R.id.refresh_text)).setText(R.string.loading_player);

		list = ((ListView)listView.h());
		list.setAdapter(adapter);

		listView.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		emptyView = getLayoutInflater().inflate(R.layout.empty_player_recomment_list, null);
		emptyView.setOnClickListener(new PlayerRecommendLoginListener(this));
		// Starts the first load without a user gesture, so a logged-out user is prompted to log in
		// as soon as the screen opens.
		a(listView);
	}

	@Override
	public final void a(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", new Object[] { isFetching }));

		// A refresh that arrives during a fetch is dropped, not queued.
		if (isFetching.get())
			return;
		if (AccountStorage.isLoggedIn()) {
			isFetching.set(true);
			offset = 0;
			TaskExecutor.execute(new PlayerFetchTask(this, offset));
		} else {
			if (listView != null)
				listView.l();
			ActivityLauncher.promptLogin((Context) this);
		}
	}
}
