/*
 * Lists either groups or friends that can be ticked and sent an invitation. A profile extra
 * selects group mode ("ls_group"); a guild extra selects friend mode ("ls_friend"). listType then
 * decides the title, the adapter and the request arguments. loadList starts a GroupTask whose
 * results go to GuildInviteLoadCallback. sendInvite joins the selected ids and starts a GroupTask
 * handled by GuildInviteSendCallback. The static show helpers switch which of the list, retry,
 * no-guild and no-friends layouts is visible.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

public class GuildInviteActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {
	PullToRefreshListView refreshList;
	private TextView confirmView;
	static final String TAG = GuildInviteActivity.class.getSimpleName();
	static final Interpolator linearInterpolator = new LinearInterpolator();

	parsec.appexpert.model.ChatRoom guild;
	parsec.appexpert.model.UserProfile2 profile;

	private ListView listView;
	private View emptyView;

	String listType;

	List groupItems = new ArrayList();
	List friendItems = new ArrayList();

	GuildInviteAppsAdapter groupAdapter = null;
	GuildInviteFriendsAdapter friendAdapter = null;

	/**
	 * Its values are the ids that sendInvite joins; an empty map blocks sending.
	 */
	HashMap selectedMembers;
	HashMap inviteMap;

	ArrayList groupData = null;
	ArrayList friendData = null;
	/**
	 * Set back to 0 by onRefresh.
	 */
	int pageOffset = 0;
	private int pageSize = 10;

	/**
	 * onRefresh resets the list only while this is false, and sets it to true when it does.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_apps);

		selectedMembers = new HashMap();

		profile = (parsec.appexpert.model.UserProfile2) getIntent()
				.getSerializableExtra("EXTRA_PROFILE");
		guild = (parsec.appexpert.model.ChatRoom) getIntent()
				.getSerializableExtra("EXTRA_GUILD");

		if (profile != null) {
			listType = "ls_group";
		}
		// The guild is checked second, so when both extras are present, friend mode wins.
		if (guild != null) {
			listType = "ls_friend";
		}

		TextView headerLeftText = (TextView) findViewById(parsec.appexpert.R.id.header_left);
		TextView headerRightText = (TextView) findViewById(parsec.appexpert.R.id.header_right);
		TextView headerCenterText = (TextView) findViewById(parsec.appexpert.R.id.header_center);
		headerCenterText.setVisibility(View.VISIBLE);
		if (listType.equals("ls_group"))
			headerCenterText.setText(getString(R.string.guild_invite_title));
		else
			headerCenterText
					.setText(getString(R.string.guild_invite_friends));

		headerLeftText.setVisibility(View.VISIBLE);
		headerLeftText.setBackgroundResource(R.drawable.butn_return);
		headerLeftText.setOnClickListener(new GuildInviteBackListener(this));
		headerRightText.setVisibility(View.INVISIBLE);

		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.setOnRefreshListener(this);

		listView = (ListView) refreshList.getRefreshableView();

		// 初始化
		if (listType.equals("ls_group")) {
			// Only the adapter for the current mode is created and attached; the other stays null.
			if (groupAdapter == null) {
				groupData = new ArrayList();
				groupAdapter = new GuildInviteAppsAdapter(this, groupData);
				groupAdapter.restartAppending();
				groupAdapter.prepare();

				listView.setAdapter(groupAdapter);
			}
		} else {
			if (friendAdapter == null) {
				friendData = new ArrayList();
				friendAdapter = new GuildInviteFriendsAdapter(this, friendData);
				friendAdapter.restartAppending();
				friendAdapter.prepare();

				listView.setAdapter(friendAdapter);
			}
		}

		emptyView = getLayoutInflater().inflate(
				parsec.appexpert.R.layout.empty_guild_search, null);

		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);

		confirmView = (TextView) findViewById(parsec.appexpert.R.id.confirm);
		confirmView.setOnClickListener(new GuildInviteSendListener(this));

		// 首次常规的拉数据
		loadList();
	}

	final void loadList() {
		final String friendId;
		final String guildId;

		// Group mode needs the profile's accountId and friend mode needs the guild id. When the
		// needed value is missing or empty, the method returns without a request.
		if (listType.equals("ls_group")) {
			if (profile == null || TextUtils.isEmpty(profile.accountId))
				return;

			friendId = profile.accountId;
			guildId = null;
		} else {
			// 请求用户好友
			if (guild == null || TextUtils.isEmpty(guild.id))
				return;

			friendId = null;
			guildId = guild.id;
		}

		parsec.appexpert.task.GroupTask groupTask = new parsec.appexpert.task.GroupTask(this,
				new parsec.appexpert.activity.GuildInviteLoadCallback(this));

		// Arguments go in the order type, guild id, friend id, and one id is always null. For a
		// guild with id "g" this sends {"ls_friend", "g", null}.
		TaskExecutor.execute(groupTask, new String[] { listType, guildId, friendId });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request 203 with RESULT_OK fetches the list again.
		if (requestCode == 203 && resultCode == RESULT_OK)
			this.loadList();

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 刷新初始化
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(TAG,
				String.format("onRefresh() isFectching= %s", this.fetching));

		// This only resets the adapter and page offset for the current mode; it starts no request
		// itself.
		if (!this.fetching.get()) {
			this.fetching.set(true);
			this.emptyView.setVisibility(View.GONE);

			if (listType.equals("ls_group")) {
				this.groupAdapter.restartAppending();
			} else {
				this.friendAdapter.restartAppending();
			}

			pageOffset = 0;
		}
	}

	/**
	 * 发送邀请，选中的成员以逗号拼接
	 */
	static void sendInvite(GuildInviteActivity activity) {
		// An empty selection shows a toast and sends nothing.
		if (activity.selectedMembers.size() == 0) {
			ToastUtils.showToast(activity.getApplicationContext(),
					activity.getResources().getString(R.string.guild_send_invite));
		} else {
			String ids = null;
			// The first value starts the string and each later one is appended after a comma, so
			// values 11 and 22 give "11,22". The order follows HashMap iteration, not the order of
			// selection.
			for (Map.Entry entry : (Set<Map.Entry>) activity.selectedMembers.entrySet()) {
				if (TextUtils.isEmpty(ids)) {
					ids = entry.getValue().toString();
					continue;
				}
				ids = ids + "," + entry.getValue().toString();
			}

			String action;
			String target;
			String extra;
			// The joined ids swap places between modes. Group mode sends them as the target with
			// the profile's accountId as extra. Friend mode sends the guild id as target with the
			// ids as extra.
			if (activity.listType.equals("ls_group")) {
				action = "invite_groups";
				target = ids;
				extra = activity.profile.accountId;
			} else {
				action = "invite_users";
				target = activity.guild.id;
				extra = ids;
			}

			// Uses the application context for the task rather than the activity itself.
			TaskExecutor.execute(new parsec.appexpert.task.GroupTask(activity.getApplicationContext(),
					new GuildInviteSendCallback(activity)), new String[] { action, target, extra });
		}
	}

	static void showRefreshLayout(GuildInviteActivity activity) {
		try {
			// Exactly one of these helpers, showList, makes the confirm button visible; the other
			// three hide it along with the list.
			activity.findViewById(R.id.pull_refresh_list).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutrefresh).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.confirm).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoGuild).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoFriends).setVisibility(View.GONE);
			// Tapping the retry layout goes to GuildInviteRefreshListener.
			activity.findViewById(R.id.layoutrefresh).setOnClickListener(
					new GuildInviteRefreshListener(activity));
		} catch (Exception e) {
		}
	}

	static void showList(GuildInviteActivity activity) {
		try {
			activity.findViewById(R.id.pull_refresh_list).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.layoutrefresh).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoGuild).setVisibility(View.GONE);
			activity.findViewById(R.id.confirm).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.layoutNoFriends).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	static void showNoGuild(GuildInviteActivity activity) {
		try {
			activity.findViewById(R.id.pull_refresh_list).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutrefresh).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoGuild).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.confirm).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoFriends).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	static void showNoFriends(GuildInviteActivity activity) {
		try {
			activity.findViewById(R.id.pull_refresh_list).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutrefresh).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoGuild).setVisibility(View.GONE);
			activity.findViewById(R.id.confirm).setVisibility(View.GONE);
			activity.findViewById(R.id.layoutNoFriends).setVisibility(View.VISIBLE);
			// Tapping the no-friends layout goes to GuildInviteInfoClickListener.
			activity.findViewById(R.id.layoutNoFriends).setOnClickListener(
					new GuildInviteInfoClickListener(activity));
		} catch (Exception e) {
		}
	}
}
