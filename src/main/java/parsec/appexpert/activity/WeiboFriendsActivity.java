/*
 * Activity that lists Weibo friends. onCreate sets up a header with a back button and a hidden
 * right slot, finds the list view, then starts a friend-loading task. The static helpers switch
 * between three states: the list, a no-data panel and a tap-to-refresh panel. Each helper makes
 * exactly one of the three views visible, and setFriends binds a new adapter to the list.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.task.LoadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.ShareHelper;

/**
 * 微博好友
 */
public class WeiboFriendsActivity extends BaseActivity {

	ListView listView;

	WeiboFriendsAdapter adapter;

	/**
	 * Starts a LoadTask with the application context and the single argument "6". Results go to a
	 * WeiboFriendsLoadCallback for this activity.
	 */
	final void loadFriends() {
		TaskExecutor.execute(new LoadTask(getApplicationContext(),
				new WeiboFriendsLoadCallback(this)), new String[] { "6" });
		
	}

	// 显示好友列表
	static void showFriendList(WeiboFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.GONE);
		activity.findViewById(R.id.lvWeiboFriends).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.GONE);
	}

	// 设置好友数据
	static void setFriends(WeiboFriendsActivity activity, ArrayList list) {
		// Each call builds a new adapter and replaces the old one, so the list shows only the
		// given friends. listView must already be set, or this throws.
		activity.adapter = new WeiboFriendsAdapter(activity,
				activity.getApplicationContext(), list);
		activity.listView.setAdapter(activity.adapter);
	}

	// 显示无数据
	static void showNoData(WeiboFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.lvWeiboFriends).setVisibility(View.GONE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.GONE);
	}

	// 显示点击刷新
	static void showRefresh(WeiboFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.GONE);
		activity.findViewById(R.id.lvWeiboFriends).setVisibility(View.GONE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.VISIBLE);
		// Each time the refresh panel is shown, it gets a new click listener.
		activity.findViewById(R.id.layoutRefresh).setOnClickListener(
				new WeiboFriendsRefreshClickListener(activity));
	}

	public final void shareTo(String platform) {
		// Shares with fixed arguments and empty strings; only the platform varies.
		ShareHelper.share(this, "1", platform, "", "", false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibofriends);
		
		TextView titleText = (TextView) findViewById(R.id.header_center);
		TextView headerLeft = (TextView) findViewById(R.id.header_left);
		TextView headerRight = (TextView) findViewById(R.id.header_right);
		
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.weiboTitle));
		
		headerLeft.setVisibility(View.VISIBLE);
		headerLeft.setBackgroundResource(R.drawable.header_return);
		// The text is cleared so that only the return drawable shows.
		headerLeft.setText("");
		headerLeft.setOnClickListener(new WeiboFriendsDoneClickListener(this));
		
		// INVISIBLE, unlike GONE, keeps the right header view's space in the layout.
		headerRight.setVisibility(View.INVISIBLE);
		
		listView = (ListView) findViewById(R.id.lvWeiboFriends);
		// Loading starts only after listView is assigned, because setFriends uses it.
		this.loadFriends();
		
	}
	
}
