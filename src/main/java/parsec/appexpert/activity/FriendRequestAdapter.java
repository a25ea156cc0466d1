/*
 * Builds one row per pending friend request from a list of UserProfile2 items, using the
 * item_friend_weibo layout. Each row shows an avatar, a nickname and an optional description, and
 * gets a background chosen by its place in the list. Each row's add button carries the account id
 * as its tag and passes taps to AddFriendClickListener. The activity field is how the click and
 * task listeners reach RequestFriendsActivity.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.f;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ImageOptions;

final class FriendRequestAdapter extends LayoutArrayAdapter {
    final RequestFriendsActivity activity;
    private Context context;
    /**
     * The same list is passed to the superclass; its size decides which row counts as top or
     * bottom, so it must match what the adapter shows.
     */
    private List friends;

    public FriendRequestAdapter(RequestFriendsActivity activity, Context context, List friends) {
        super(context, R.layout.item_friend_weibo, friends);
        this.activity = activity;
        this.context = context;
        this.friends = friends;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserProfile2 friend = (UserProfile2) getItem(position);
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(layoutRes, null);
        ImageView imgIco = (ImageView) view.findViewById(R.id.imgIco);
        TextView tvNickName = (TextView) view.findViewById(R.id.tvNickName);
        TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
        view.findViewById(R.id.tvSubtitle);
        TextView tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        // pick the rounded-corner background by position in the list
        if (position == 0) {
            // Example with 3 rows: position 0 gets the top background, 1 the center and 2 the
            // bottom. A single row gets the one-item background.
            if (friends.size() == 1) {
                view.setBackgroundResource(R.drawable.selector_item_one);
            } else {
                view.setBackgroundResource(R.drawable.selector_item_top);
            }
        } else if (position == friends.size() - 1) {
            view.setBackgroundResource(R.drawable.selector_item_bottom);
        } else {
            view.setBackgroundResource(R.drawable.selector_item_center);
        }
        String imgUrl = friend.avatarUrl;
        f.a().a(imgUrl, imgIco, ImageOptions.pictureOptions);
        tvNickName.setText(friend.nickname);
        tvTip.setBackgroundResource(R.drawable.selector_butn_green);
        tvTip.setTextColor(context.getResources().getColor(android.R.color.white));
        tvTip.setText(R.string.add);
        tvTip.setVisibility(View.VISIBLE);
        // Without an accountId the button has no tag, so AddFriendClickListener sends no request
        // for it.
        if (friend.accountId != null) {
            tvTip.setTag(friend.accountId);
        }
        tvTip.setOnClickListener(new AddFriendClickListener(this, tvTip));
        // A null or empty description hides the detail line (GONE), so it takes up no space.
        if (!TextUtils.isEmpty(friend.friendDesc)) {
            tvDetail.setText(friend.friendDesc);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
        }
        return view;
    }
}
