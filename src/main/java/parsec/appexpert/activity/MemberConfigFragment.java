/*
 * Side panel for one chat member. It shows the member's name and score and a push toggle stored in
 * AppPrefs under the member's accountId, and offers profile and guild-invite actions. onAttach
 * keeps the activity that is used for strings, dialogs and analytics. onCreateView finds the
 * views, sends three clicks to onClick and binds the member. Toggling flips the stored flag and
 * binds again so the icon and label follow it.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;

public class MemberConfigFragment extends Fragment implements OnClickListener{
	static final String TAG = MemberConfigFragment.class.getSimpleName();
	/**
	 * Set in onAttach. bindMember uses it for strings, and it runs from onCreateView, which comes
	 * after attach.
	 */
	Activity activity;
	
	private UserProfile2 member;
	
	private TextView nameView;
	private TextView scoreView;
	private View cardView;
	private TextView pushView;
	private TextView pushTagView;
	private TextView inviteView;
	
	/**
	 * A fragment made through this constructor has a null member. bindMember then leaves the views
	 * unset, and the card, invite and untagged toggle clicks return early.
	 */
	public MemberConfigFragment() {}
	
	public MemberConfigFragment(UserProfile2 member) {
		this.member = member;
	}
	
	/**
	 * Reads the current flag, stores its opposite and binds again. For example, a stored true
	 * becomes false and the icon switches to ico_choose.
	 */
	final void togglePush() {
		if (null == member) return;
		final boolean newPush = !AppPrefs.isFriendToggle(member.accountId);
		AppPrefs.setFriendToggle(member.accountId, newPush);
		bindMember(member);
	}
	
	private void bindMember(UserProfile2 member) {
		if (null != member) {
			nameView.setText(member.nickname);
			scoreView.setText(member.score);
			// A true flag gives the chosen icon and the "open" label, and a false flag gives the
			// plain icon and the "close" label, each formatted into intro_push.
			if (AppPrefs.isFriendToggle(member.accountId)) {
				pushView.setBackgroundResource(R.drawable.ico_choose_p);
				pushTagView.setText(getString(R.string.intro_push,activity.getString(R.string.toggle_open)));
			}
			else {
				pushView.setBackgroundResource(R.drawable.ico_choose);
				pushTagView.setText(getString(R.string.intro_push,activity.getString(R.string.toggle_close)));
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_member_card:
			if (null == member) break;
			AnalyticsUtils.onEvent(activity, "FriendChatsidebar_Click_profile");
			ActivityLauncher.openProfile(activity, member.accountId, "otherProfile");
			break;
		case R.id.tv_member_push:
			// This class never sets the push view's tag, so with no tag the click just toggles. A
			// tag of 1 asks for confirmation first, and MemberConfigCloseListener handles the
			// confirm. Any other numeric tag logs the open event and toggles. A non-numeric tag
			// makes parseInt throw.
			if (null == pushView.getTag()) {
				togglePush();
				break;
			}
			if (1 == Integer.parseInt(pushView.getTag().toString())) {
				CustomDialog cd = new CustomDialog(activity);
				cd.setConfirmRes(R.string.ok, new MemberConfigCloseListener(this));
				cd.setCancelRes(R.string.cancel, null);
				cd.setMessageText(activity.getApplicationContext().getResources().getString(R.string.guild_push_close));
				cd.show();
			} else {
				AnalyticsUtils.onEvent(activity, "FriendChatsidebar_Click_open_pushMsg");
				togglePush();
			}
			break;
		case R.id.inviteToGuild:
			if (null == member) break;
			AnalyticsUtils.onEvent(activity, "FriendChatsidebar_Click_butn_invite_Toguild");
			ActivityLauncher.openGuildInvite(activity, member, null);
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.member_config, null);
		nameView = (TextView)v.findViewById(R.id.tv_member_name);
		scoreView = (TextView)v.findViewById(R.id.tv_member_score);
		cardView = v.findViewById(R.id.ll_member_card);
		pushView = (TextView)v.findViewById(R.id.tv_member_push);
		pushTagView = (TextView)v.findViewById(R.id.tv_guild_push_tag);
		inviteView = (TextView)v.findViewById(R.id.inviteToGuild);
		pushView.setOnClickListener(this);
		cardView.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		bindMember(member);
		return v;
	}
}
