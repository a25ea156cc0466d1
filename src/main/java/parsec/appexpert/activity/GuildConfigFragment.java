/*
 * Shows one guild's name, id and level, a push toggle, and share and invite controls. onCreateView
 * recovers the guild from the arguments when the field is empty, finds the views, and routes their
 * clicks to onClick. It then fills the views through bindGuild, builds a ShareHelper on the
 * shareToFriend area and publishes this fragment in the static instance. The push state lives in
 * AppPrefs, keyed by guild id, rather than on the guild. togglePush flips that state and binds
 * again so the icon and label follow it. Activity results go to the ShareHelper once onCreateView
 * has created it.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;

public class GuildConfigFragment extends Fragment implements View.OnClickListener {
	static final String TAG = GuildConfigFragment.class.getSimpleName();

	public GuildConfigFragment() {

	}

	/** The guild is kept in the arguments too, for the fragment that Android re-creates without it. */
	public GuildConfigFragment(ChatRoom p) {
		this.guild = p;
		Bundle args = new Bundle();
		args.putSerializable("guild", p);
		setArguments(args);
	}

	private TextView guildNameView;
	private TextView guildIdView;
	private TextView guildLevelView;
	private View guildCardView;
	private View guildMemberView;
	private TextView pushView;
	private TextView pushTagView;

	private ChatRoom guild;

	/**
	 * 切换是否接受推送
	 */
	final void togglePush() {
		// Inverts the stored flag: a guild stored as on becomes false, and one stored as off
		// becomes true.
		boolean isOpen = !AppPrefs.isGuildToggle(this.guild.id);

		AppPrefs.setGuildToggle(this.guild.id, isOpen);

		// Without binding again, the icon and label would keep showing the state from before the
		// flip.
		this.bindGuild(this.guild);
	}

	/**
	 * 绑定基础数据到视图
	 */
	private void bindGuild(ChatRoom p) {
		// With no guild, the views keep whatever the layout inflated.
		if (p == null)
			return;

		guildNameView.setText(p.name);
		guildIdView.setText(p.id);
		guildLevelView.setText(p.level);

		// Reads the state from AppPrefs each time, so the view always matches the stored flag. The
		// label text comes from the activity field set in onAttach, so this needs the fragment to
		// be attached.
		if (AppPrefs.isGuildToggle(p.id)) {
			pushView.setBackgroundResource(R.drawable.ico_choose_p);
			pushTagView.setText(getString(R.string.guild_config_push,
					activity.getString(R.string.toggle_open)));
		} else {
			pushView.setBackgroundResource(R.drawable.ico_choose);
			pushTagView.setText(getString(R.string.guild_config_push,
					activity.getString(R.string.toggle_close)));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle data) {

		// Covers the empty constructor: when the system re-creates the fragment, the field is
		// unset and only the "guild" argument carries it.
		if (this.guild == null && getArguments() != null)
			this.guild = (ChatRoom) getArguments().getSerializable("guild");
		View rootView = inflater.inflate(R.layout.guild_config, null);

		guildNameView = (TextView) rootView.findViewById(R.id.tv_guild_name);
		guildIdView = (TextView) rootView.findViewById(R.id.tv_guild_id);
		guildLevelView = (TextView) rootView.findViewById(R.id.tv_guild_level);
		guildCardView = rootView.findViewById(R.id.ll_guild_card);
		guildMemberView = rootView.findViewById(R.id.ll_guild_member);

		pushView = (TextView) rootView.findViewById(R.id.tv_guild_push);
		pushTagView = (TextView) rootView.findViewById(R.id.tv_guild_push_tag);

		// 添加事件
		guildNameView.setOnClickListener(this);
		pushView.setOnClickListener(this);
		guildCardView.setOnClickListener(this);
		guildMemberView.setOnClickListener(this);

		bindGuild(this.guild);

		ChatRoom p = this.guild;
		View parView = rootView.findViewById(R.id.shareToFriend);
		TextView tv = (TextView) parView.findViewById(R.id.tvFriends);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new GuildConfigInviteListener(this, p));

		this.shareHelper = new ShareHelper(this.getActivity(), parView, 5);
		this.shareHelper.setLinkInfo("", null, p.id);
		this.shareHelper.setGuildShare(p);

		// Holds the fragment that most recently built its view.
		GuildConfigFragment.instance = GuildConfigFragment.this;

		return rootView;
	}

	public static GuildConfigFragment instance = null;
	ShareHelper shareHelper = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.logDebugMessage(TAG, "onActivityResult");
		// This stays null until onCreateView has run, so earlier results are only logged.
		if (this.shareHelper != null) {
			AppUtils.logDebugMessage(TAG, "loginCallBack");
			this.shareHelper.forwardActivityResult(requestCode, resultCode, data);
		}
	}

	Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the name and tapping the card both open the guild card. They differ only in the
		// analytics event they log.
		case R.id.tv_guild_name:
			AnalyticsUtils.onEvent(this.getActivity(),
					"GuildChatsidebar_Click__wanyou_name");
			ActivityLauncher.openGuildCard(this.getActivity(), this.guild);
			break;
		case R.id.ll_guild_card:
			AnalyticsUtils.onEvent(this.getActivity(),
					"GuildChatsidebar_Click_wanyou_card");
			ActivityLauncher.openGuildCard(this.getActivity(), this.guild);
			break;
		case R.id.ll_guild_member:
			AnalyticsUtils.onEvent(this.getActivity(),
					"GuildChatsidebar_Click_all_member");
			ActivityLauncher.openMembers(this.getActivity(),
					1, null, this.guild);
			break;
		case R.id.tv_guild_push:
			// With no tag on the push view, the click toggles at once, with no dialog and no
			// event.
			if (pushView.getTag() == null) {
				this.togglePush();
				break;
			}
			int isOn = Integer.parseInt(pushView.getTag().toString());
			// A tag of 1 means push is on. Turning it off first asks for confirmation, and the
			// confirm button goes to GuildConfigCloseListener. Any other number logs the open
			// event and toggles directly.
			if (1 == isOn) {
				CustomDialog cd = new CustomDialog(activity);
				cd.setConfirmRes(R.string.ok, new GuildConfigCloseListener(this));
				cd.setCancelRes(R.string.cancel, null);
				String close_push = activity.getApplicationContext()
						.getResources().getString(R.string.guild_push_close);
				cd.setMessage(close_push);
				cd.show();
			} else {
				AnalyticsUtils.onEvent(this.getActivity(),
						"GuildChatsidebar_Click_open_push");
				this.togglePush();
			}
			break;
		}
	}
}
