package parsec.appexpert.friends;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Rows whose nickname is "request" or "friends" are section headers drawn as plain text views.
 * Every other row inflates the item layout.
 */
public final class FriendListAdapter extends LayoutArrayAdapter
{
	public FriendListAdapter(Activity activity, List list, MenuFriendsFragment menufriendsfragment)
	{
		super(activity, R.layout.item_friend, list);
		this.activity = (Activity)activity;
		friendsFragment = (MenuFriendsFragment)menufriendsfragment;
		items = list;
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	/**
	 * A new view is built on every call; the passed-in view is never reused.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		UserProfile2 userprofile2 = (UserProfile2)getItem(i);
		if("request".equals(((UserProfile2) (userprofile2)).nickname))
		{
			DisplayMetrics displaymetrics = AppUtils.getDisplayMetrics2(((Activity)activity).getApplicationContext());
			view = new TextView(((Activity)activity));
			((TextView) (view)).setTextColor(((Activity)activity).getResources().getColor(R.color.light_gray1));
			((TextView) (view)).setTextSize(14F);
			((TextView) (view)).setText(((Activity)activity).getResources().getString(R.string.friRequest));
			((TextView) (view)).setPadding(AppUtils.dpToPx(displaymetrics, 10F), AppUtils.dpToPx(displaymetrics, 5F), AppUtils.dpToPx(displaymetrics, 5F), 0);
			return ((View) (view));
		}
		if("friends".equals(((UserProfile2) (userprofile2)).nickname))
		{
			DisplayMetrics displaymetrics1 = AppUtils.getDisplayMetrics2(((Activity)activity).getApplicationContext());
			view = new TextView(((Activity)activity));
			((TextView) (view)).setTextColor(((Activity)activity).getResources().getColor(R.color.light_gray1));
			((TextView) (view)).setTextSize(14F);
			((TextView) (view)).setText(((Activity)activity).getResources().getString(R.string.friTitel));
			((TextView) (view)).setPadding(AppUtils.dpToPx(displaymetrics1, 10F), AppUtils.dpToPx(displaymetrics1, 5F), AppUtils.dpToPx(displaymetrics1, 5F), 0);
			return ((View) (view));
		}
		view = ((LayoutInflater)((Activity)activity).getSystemService("layout_inflater")).inflate(layoutRes, null);
		ImageView imageview = (ImageView)view.findViewById(R.id.imgIco);
		TextView textview = (TextView)view.findViewById(R.id.tvNickName);
		TextView textview1 = (TextView)view.findViewById(R.id.badge);
		TextView textview2 = (TextView)view.findViewById(R.id.tvDetail);
		View obj3 = view.findViewById(R.id.outer);
		// Only rows at positions 1 and 2 get the weibo or request click handler and tag.
		if(i == 1 || i == 2)
		{
			if(((UserProfile2) (userprofile2)).extra == "weibo_info")
			{
				view.setOnClickListener(new WeiboFriendsClickListener(this));
				view.setTag("weibo_info");
			}
			if(((UserProfile2) (userprofile2)).extra == "request_info")
			{
				view.setOnClickListener(new FriendRequestsClickListener(this));
				view.setTag("request_info");
			}
		}
		// Any other non-empty extra marks a friend row. The tag holds accountId, and
		// FriendItemClickListener opens chat only when a tag is set, so a null accountId makes the
		// row only log the click.
		if(!TextUtils.isEmpty(((UserProfile2) (userprofile2)).extra) && ((UserProfile2) (userprofile2)).extra != "weibo_info" && ((UserProfile2) (userprofile2)).extra != "request_info")
		{
			if(((UserProfile2) (userprofile2)).accountId != null)
				view.setTag(((UserProfile2) (userprofile2)).accountId);
			view.setOnClickListener(new FriendItemClickListener(this, ((UserProfile2) (userprofile2))));
		}
		// The background shape depends on the neighbouring rows: an empty extra on a neighbour
		// ends the group. Position 0 is skipped, which keeps items.get(i - 1) in range.
		if(i != 0 && ((UserProfile2) (userprofile2)).extra != null)
			if(((UserProfile2) (userprofile2)).extra.equals("weibo_info"))
			{
				// The weibo row looks at the next row. If it is the last row, or the next row has
				// no extra, it gets a single card; otherwise it gets a top card.
				if(i == items.size() - 1)
					obj3.setBackgroundResource(R.drawable.selector_item_one);
				else
				if(TextUtils.isEmpty(((UserProfile2)items.get(i + 1)).extra))
					obj3.setBackgroundResource(R.drawable.selector_item_one);
				else
					obj3.setBackgroundResource(R.drawable.selector_item_top);
			} else
			if(((UserProfile2) (userprofile2)).extra.equals("request_info"))
			{
				// The request row looks at the previous row. If that row has no extra, it gets a
				// single card; otherwise it gets a bottom card.
				if(i == items.size() - 1)
					obj3.setBackgroundResource(R.drawable.selector_item_one);
				else
				if(TextUtils.isEmpty(((UserProfile2)items.get(i - 1)).extra))
					obj3.setBackgroundResource(R.drawable.selector_item_one);
				else
					obj3.setBackgroundResource(R.drawable.selector_item_bottom);
			} else
			if(((UserProfile2) (userprofile2)).extra.equals("friends"))
			{
				// A friend row at the end gets a bottom card, or a single card after a header. A
				// middle row gets a top card after a header, or a center card otherwise.
				if(i == items.size() - 1)
				{
					if(TextUtils.isEmpty(((UserProfile2)items.get(i - 1)).extra))
						obj3.setBackgroundResource(R.drawable.selector_item_one);
					else
						obj3.setBackgroundResource(R.drawable.selector_item_bottom);
				} else
				if(TextUtils.isEmpty(((UserProfile2)items.get(i - 1)).extra))
					obj3.setBackgroundResource(R.drawable.selector_item_top);
				else
					obj3.setBackgroundResource(R.drawable.selector_item_center);
			}
		// This stays null when avatarUrl is empty.
		Object obj = null;
		if(!TextUtils.isEmpty(((UserProfile2) (userprofile2)).avatarUrl))
			obj = ((UserProfile2) (userprofile2)).avatarUrl;
		// At positions 1 and 2, the weibo and request rows show fixed icons instead of loading an
		// avatar.
		if(i == 1 || i == 2)
		{
			if(((UserProfile2) (userprofile2)).extra == "weibo_info")
				imageview.setBackgroundResource(R.drawable.selector_ico_share_weibo);
			else
			if(((UserProfile2) (userprofile2)).extra == "request_info")
				imageview.setBackgroundResource(R.drawable.selector_ico_share_like);
			else
				com.a.a.b.f.a().a(((String) (obj)), imageview, ImageOptions.pictureOptions);
		} else
		{
			com.a.a.b.f.a().a(((String) (obj)), imageview, ImageOptions.pictureOptions);
		}
		textview.setText(((UserProfile2) (userprofile2)).nickname);
		if(!TextUtils.isEmpty(((UserProfile2) (userprofile2)).friendDesc))
		{
			textview2.setText(((UserProfile2) (userprofile2)).friendDesc);
			textview2.setVisibility(View.VISIBLE);
		} else
		{
			textview2.setVisibility(View.GONE);
		}
		// i is reused for the unread count. A count of zero or less clears the badge text and
		// hides it.
		i = NotifierProvider.getUnreadCountForFeed(((Activity)activity), ((UserProfile2) (userprofile2)));
		if(i <= 0)
		{
			textview1.setText("");
			textview1.setVisibility(View.GONE);
			return ((View) (view));
		} else
		{
			textview1.setText(String.valueOf(i));
			textview1.setVisibility(View.VISIBLE);
			return ((View) (view));
		}
	}

	/**
	 * Header rows are disabled so they cannot be clicked or selected.
	 */
	public final boolean isEnabled(int i)
	{
		UserProfile2 userprofile2 = (UserProfile2)getItem(i);
		if("request".equals(((UserProfile2) (userprofile2)).nickname))
			return false;
		return !"friends".equals(((UserProfile2) (userprofile2)).nickname);
	}

	Activity activity;
	MenuFriendsFragment friendsFragment;
	private List items;
}
