/*
 * Builds the rows of the Weibo friend list from a list of UserProfile2 entries. An entry whose
 * nickname is add_info or invite_info becomes a plain grey section header, and isEnabled reports
 * it as not selectable. Every other entry inflates the item layout, which has an avatar, a
 * nickname, an optional description and an action button. The extra field marks the section a
 * friend belongs to: it chooses the row background so each section draws as one group, and it
 * chooses the button label and listener. The button's tag carries the id that the add and invite
 * listeners send.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ImageOptions;

final class WeiboFriendsAdapter extends LayoutArrayAdapter {
	final WeiboFriendsActivity activity;
	/**
	 * This is the same list passed to the superclass, and getCount and getItem read this reference
	 * directly.
	 */
	private List          friends;

	public WeiboFriendsAdapter(WeiboFriendsActivity activity,Context context, List friends) {
		super(context, R.layout.item_friend_weibo, friends);
		this.activity = activity;
		this.friends = friends;
	}

	/**
	 * The cast is unchecked, so every element must be a UserProfile2; a position outside the list
	 * throws from List.get.
	 */
	private UserProfile2 getFriend(int position) {
		return (UserProfile2) this.friends.get(position);
	}

	@Override
	public final int getCount() {
		return this.friends.size();
	}

	@Override
	public final Object getItem(int position) {
		return getFriend(position);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup primaryViewGroup) {
		UserProfile2 profile = getFriend(position);
		View view;
		TextView headerView = null;
		ImageView avatarView = null;
		TextView nickNameView = null;
		TextView detailView = null;
		TextView tipView = null;
		// Header rows are new TextViews on every call, and convertView is ignored; they get no
		// listener or tag.
		if ("add_info".equals(profile.nickname)) {
			view = headerView = new TextView(this.activity);
			headerView.setTextColor(this.activity.getResources().getColor(
					R.color.light_gray1));
			headerView.setTextSize(14.0F);
			headerView.setText(activity.getResources().getString(
					R.string.weibo_joined));
			headerView.setPadding(5, 10, 5, 0);
		} else if ("invite_info".equals(profile.nickname)) {
			view = headerView = new TextView(this.activity);
			headerView.setTextColor(this.activity.getResources().getColor(
					R.color.light_gray1));
			headerView.setTextSize(14.0F);
			headerView.setText(activity.getResources().getString(
					R.string.Weibo_invite));
			headerView.setPadding(5, 10, 5, 0);
		} else {
			// Friend rows are also inflated fresh on every call, with no parent view.
			view = activity.getLayoutInflater()
					.inflate(this.layoutRes, null);
			avatarView = (ImageView) view.findViewById(R.id.imgIco);
			nickNameView = (TextView) view.findViewById(R.id.tvNickName);
			detailView = (TextView) view.findViewById(R.id.tvDetail);
			tipView = (TextView) view.findViewById(R.id.tvTip);
			if (!TextUtils.isEmpty(profile.extra)) {
				if (profile.extra == "add_info") {
					// Index 0 is taken as the add header, so position 1 is the first added friend.
					// Position 1 gets the single shape if it is also the last row or if the next
					// row has an empty extra; otherwise it gets the top shape. The last row gets
					// the bottom shape. Any other row gets center when the next row has an extra
					// and bottom when it does not. For example, in [header, A, B, header2] with
					// header2's extra empty, A is top and B is bottom.
					if ((position == this.friends.size() - 1) && (position == 1))
						view.setBackgroundResource(R.drawable.selector_item_one);
					else if ((position == 1)
							&& (TextUtils
									.isEmpty(((UserProfile2) this.friends
											.get(1 + position)).extra)))
						view.setBackgroundResource(R.drawable.selector_item_one);
					else if (position == 1)
						view.setBackgroundResource(R.drawable.selector_item_top);
					else if (position == this.friends.size() - 1)
						view.setBackgroundResource(R.drawable.selector_item_bottom);
					else if (!TextUtils
							.isEmpty(((UserProfile2) this.friends
									.get(1 + position)).extra))
						view.setBackgroundResource(R.drawable.selector_item_center);
					else
						view.setBackgroundResource(R.drawable.selector_item_bottom);
				} else if (profile.extra == "invite_info") {
					// Invite rows look at the row before them. If that row has an extra, this row
					// continues the group: center, or bottom at the end of the list. If it does
					// not, this row starts a group: top, or single at the end of the list. For
					// example, in [addHeader, A, inviteHeader, X, Y] with empty header extras, X
					// is top and Y is bottom.
					if ((position == this.friends.size() - 1) && (position == 1))
						view.setBackgroundResource(R.drawable.selector_item_one);
					else if (position == 1)
						view.setBackgroundResource(R.drawable.selector_item_top);
					else if (position == this.friends.size() - 1) {
						if (!TextUtils
								.isEmpty(((UserProfile2) this.friends
										.get(position - 1)).extra))
							view.setBackgroundResource(R.drawable.selector_item_bottom);
						else
							view.setBackgroundResource(R.drawable.selector_item_one);
					} else if (!TextUtils
							.isEmpty(((UserProfile2) this.friends
									.get(position - 1)).extra))
						view.setBackgroundResource(R.drawable.selector_item_center);
					else
						view.setBackgroundResource(R.drawable.selector_item_top);
				}
			}
			nickNameView.setText(profile.nickname);
			// accountId becomes the tag first; for rows with an extra, a non-empty uid set further
			// down replaces it.
			if (!TextUtils.isEmpty(profile.accountId))
				tipView.setTag(profile.accountId);
			com.a.a.b.f.a().a(profile.avatarUrl, avatarView,
					ImageOptions.pictureOptions);
			if (!TextUtils.isEmpty(profile.friendDesc)) {
				detailView.setText(profile.friendDesc);
				// An empty description is GONE, so it takes no space.
				detailView.setVisibility(View.VISIBLE);
			} else {
				detailView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(profile.extra)) {
				if (profile.extra.equals("add_info")) {
					tipView.setBackgroundResource(R.drawable.selector_butn_green);
					tipView.setText(this.activity.getResources()
							.getString(R.string.weiboADD));
					tipView.setOnClickListener(new WeiboAddClickListener(this, tipView));
				} else if (profile.extra.equals("invite_info")) {
					// A status of "1" shows the re-invite label on a white button with green text;
					// any other status, including null, shows the green invite button.
					if ((profile.status != null)
							&& (profile.status.equals(String.valueOf(1)))) {
						tipView
								.setBackgroundResource(R.drawable.selector_butn_white);
						tipView.setText(this.activity.getResources()
								.getString(R.string.weiboReInvite));
						tipView.setTextColor(this.activity.getResources()
								.getColor(R.color.green));
					} else {
						tipView
								.setBackgroundResource(R.drawable.selector_butn_green);
						tipView.setText(this.activity.getResources()
								.getString(R.string.weiboInvite));
					}
					tipView.setOnClickListener(new WeiboInviteClickListener(this, tipView));
				}
				if (!TextUtils.isEmpty(profile.uid))
					tipView.setTag(profile.uid);
				// The button is made visible only for rows with an extra; other rows keep whatever
				// visibility the layout gives tvTip.
				tipView.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	/**
	 * Headers are matched by nickname, as in getView, and report false so the list does not treat
	 * them as clickable items.
	 */
	@Override
	public final boolean isEnabled(int position) {
		UserProfile2 profile = getFriend(position);
		return ((!"add_info".equals(profile.nickname)) && (!"invite_info"
				.equals(profile.nickname)));
	}
}
