/*
 * Shows a paged member list for an app (type 0) or a guild (type 1) in a pull-to-refresh list.
 * onCreate checks the intent, builds the header, creates the adapter the first time, and starts
 * the first fetch at offset 0. A pull from the top resets the adapter and offset and fetches
 * again, guarded by the fetching flag.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

public class MembersActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener {
	static final String TAG = MembersActivity.class.getSimpleName();
	
	static final Interpolator interpolator = new LinearInterpolator();
	
	/**
	 * Taken from EXTRA_TYPE. Values other than 0 and 1 pass both checks and load with whatever app
	 * and guild the intent held.
	 */
	public int type = 0;
	
	PullToRefreshListView pullRefreshList;
	ListView listView;
	View emptyView;
	
	MembersLoadingAdapter adapter = null;
	/**
	 * The same list instance is given to the adapter, which MembersFetchTask then receives.
	 */
	ArrayList members = null;
	
	AppInfo app;
	ChatRoom guild;
	
	/**
	 * Reset to 0 before each first-page fetch, both in onCreate and in onRefresh.
	 */
	int offset = 0;
	int pageSize = 10;
	
	/**
	 * onRefresh sets this before starting a fetch, so a second pull does nothing while it is true.
	 * The first fetch started in onCreate does not set it.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_members);
		
		type =  getIntent().getIntExtra("EXTRA_TYPE", 0);
		app = (AppInfo) getIntent().getSerializableExtra("EXTRA_APP");
		guild = (ChatRoom) getIntent().getSerializableExtra("EXTRA_GUILD");
		
		// Type 0 needs an app and type 1 needs a guild. When the needed extra is missing, the
		// activity finishes without building the list.
		if (0 == type && null == app) {
			finish();
		} else if (1 == type && null == guild)  {
			finish();
		} else {
			TextView titleTxt = (TextView)findViewById(R.id.header_center);
			TextView backTxt = (TextView) findViewById(R.id.header_left);
			TextView skipTxt = (TextView)findViewById(R.id.header_right);
			
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setText(getString(R.string.header_title_members));
			
			backTxt.setVisibility(View.VISIBLE);
			backTxt.setBackgroundResource(R.drawable.header_return);
			backTxt.setText("");
			
			backTxt.setOnClickListener(new MembersBackListener(this));
			
			skipTxt.setVisibility(View.INVISIBLE);
			
			emptyView = LayoutInflater.from(this).inflate(R.layout.empty_member, null);
			// The adapter and list are created only when adapter is null. They are prepared before
			// being attached to the list view.
			if (null == adapter) {
				members = new ArrayList();
				adapter = new MembersLoadingAdapter(this, members);
				adapter.prepare();
			}
			
			pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
			pullRefreshList.setOnRefreshListener(this);
			listView = (ListView) pullRefreshList.getRefreshableView();
			listView.setAdapter(adapter);
			// Only PULL_FROM_START is enabled, so refresh comes only from pulling at the top.
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			
			AppUtils.showLoading(findViewById(R.id.imgLoading));
			
			// Appending is restarted and offset reset before the fetch, so the task starts from
			// the first page.
			adapter.restartAppending();
			offset = 0;
			TaskExecutor.execute(new MembersFetchTask(this, adapter, offset));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", fetching));
		if (!fetching.get()) {
			fetching.set(true);
			
			// Hidden at the start of each refresh fetch.
			emptyView.setVisibility(View.GONE);
			
			adapter.restartAppending();
			offset = 0;
			TaskExecutor.execute(new MembersFetchTask(this, adapter, offset));
		}
	}
}
