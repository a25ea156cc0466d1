package parsec.appexpert.utils.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.a.a.b.f;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.ImageOptions;

/**
 * Renders UserProfile rows for TortavioBoard. Position 0 is the current user's row, which has a
 * title and its own button rules.
 */
public final class TortavioListAdapter extends LayoutArrayAdapter {

	final TortavioBoard board;

	public TortavioListAdapter(TortavioBoard tortavioBoard, Context context,
			List objects) {
		super(context, R.layout.item_member_tortavio, objects);
		this.board = tortavioBoard;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final UserProfile entry = (UserProfile) getItem(position);

		TortavioViewHolder holder;
		// Recycled rows reuse the holder stored in their tag. Only new rows are inflated.
		if (convertView == null) {
			convertView = this.inflater.inflate(layoutRes, null);
			holder = new TortavioViewHolder(board, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TortavioViewHolder) convertView.getTag();
		}

		try {
			// avatarView
			f.a().a(entry.avatarUrl,
					holder.avatarView, ImageOptions.pictureOptions);
			// A new listener is made on every bind, so a recycled row opens the entry it now
			// shows.
			holder.avatarView.setOnClickListener(new TortavioItemClickListener(
					this, entry));

			// nameView
			holder.nameView.setText(entry.nickname);

			// descView
			if (TextUtils.isEmpty(entry.signature)) {
				// A null or empty signature hides the line. Visibility is set both ways because
				// rows are recycled.
				holder.descView.setVisibility(View.GONE);
			} else {
				holder.descView.setText(entry.signature);
				holder.descView.setVisibility(View.VISIBLE);
			}

			// 自己
			if (position == 0) {
				// Only the first row shows a title, filled from board.selfEntry.boardTitle.
				holder.titleView.setText(board.selfEntry.boardTitle);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}

			// followButton
			if (entry.uid.equals(AccountStorage
					.getAccountId())) {
				// On the current account's row the name is replaced and the button shows only at
				// position 0. Its icon follows entry.flag2 when entry.flag1 is set, otherwise
				// AppPrefs.isBoardBringTop().
				holder.nameView.setText(R.string.tortavio_me);
				if (position == 0) {
					if (entry.flag1) {
						if (entry.flag2) {
							holder.followButton
									.setBackgroundResource(R.drawable.ico_ziding);
						} else {
							holder.followButton
									.setBackgroundResource(R.drawable.ico_bangding);
						}
					} else {
						if (AppPrefs.isBoardBringTop()) {
							holder.followButton
									.setBackgroundResource(R.drawable.ico_ziding);
						} else {
							holder.followButton
									.setBackgroundResource(R.drawable.ico_bangding);
						}
					}
					holder.followButton.setVisibility(View.VISIBLE);
				} else {
					holder.followButton.setVisibility(View.GONE);
				}
			} else {
				// Status 2 or 3 gets the grey button. TortavioFollowClickListener also ignores taps
				// in those states.
				if (entry.status == 2 || entry.status == 3) {
					holder.followButton
							.setBackgroundResource(R.drawable.butn_guanzhu_gary);
				} else {
					holder.followButton
							.setBackgroundResource(R.drawable.selector_ico_tortavio_favour);
				}
				holder.followButton.setVisibility(View.VISIBLE);
			}
			// Attached on every row, including hidden buttons. The listener itself skips the own
			// account.
			holder.followButton.setOnClickListener(new TortavioFollowClickListener(this, entry));

			// itemLayout
			if (board.items.size() == 1) {
				// Same one/top/center/bottom scheme as MemberListAdapter, keyed on board.items
				// size rather than the adapter count.
				holder.itemLayout
						.setBackgroundResource(R.drawable.selector_item_one);
			} else {
				if (position == 0) {
					holder.itemLayout
							.setBackgroundResource(R.drawable.selector_item_top);
				} else if (position == board.items.size() - 1) {
					holder.itemLayout
							.setBackgroundResource(R.drawable.selector_item_bottom);
				} else {
					holder.itemLayout
							.setBackgroundResource(R.drawable.selector_item_center);
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return convertView;
	}
}
