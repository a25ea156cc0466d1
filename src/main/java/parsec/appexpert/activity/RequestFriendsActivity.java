/*
 * Lists pending friend requests. onCreate sets up the header and calls loadFriends, which runs a
 * LoadTask through TaskExecutor with a FriendListTaskListener. The static helpers switch the
 * screen among three states (the list, a no-data layout and a refresh layout) by making one of the
 * three views visible and hiding the other two. setFriendList fills the list through a
 * FriendRequestAdapter.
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

public class RequestFriendsActivity extends BaseActivity {
	/**
	 * Each call starts a new task; nothing here cancels or merges an earlier one that is still
	 * running.
	 */
	final void loadFriends() {
		LoadTask task = new LoadTask(getApplicationContext(),new FriendListTaskListener(this, getApplicationContext()));
		TaskExecutor.execute(task, new String[]{"4"});	
	}

	static void showFriendList(RequestFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.GONE);
		activity.findViewById(R.id.requFriends).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.GONE);
	}

	/**
	 * Replaces the adapter on every call instead of updating it, so the list shows only the items
	 * of the latest list passed in.
	 */
	static void setFriendList(RequestFriendsActivity activity, ArrayList list) {
		ListView requFriends = (ListView)activity.findViewById(R.id.requFriends);
		requFriends.setAdapter(new FriendRequestAdapter(activity, activity.getApplicationContext(), list));
	}

	/**
	 * Acts on the activity passed in, not on an instance, like the other static helpers; the
	 * caller must pass a live activity whose layout is set.
	 */
	static void showNoData(RequestFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.requFriends).setVisibility(View.GONE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.GONE);
	}

	/**
	 * A new click listener is attached on each call and replaces any earlier one on the refresh
	 * layout.
	 */
	static void showRefresh(RequestFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.GONE);
		activity.findViewById(R.id.requFriends).setVisibility(View.GONE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.layoutRefresh).setOnClickListener(new RequestFriendsRefreshClickListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_friends);
		
		TextView header_center = (TextView)this.findViewById(R.id.header_center);
		TextView header_left = (TextView)this.findViewById(R.id.header_left);
		TextView header_right = (TextView)this.findViewById(R.id.header_right);
		
		header_center.setVisibility(View.VISIBLE);
		header_center.setText(getString(R.string.req_title));
		
		header_left.setVisibility(View.VISIBLE);
		header_left.setBackgroundResource(R.drawable.butn_return);
		header_left.setText("");
		header_left.setOnClickListener(new RequestFriendsBackClickListener(this));
		
		header_right.setVisibility(View.INVISIBLE);
		
		loadFriends();
	}
}
