/*
 * Builds each row of the board's follow list from a UserProfile. It reuses an ItemViewHolder kept
 * in the row's tag, loads the avatar, and sets the name, signature and a status icon on the follow
 * button. It also wires FanAvatarClickListener and FanBringTopClickListener for that entry. The
 * first row carries the section title from board.followInfo, and the row background depends on its
 * position in board.followData.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.ImageOptions;

public final class FollowAdapter extends LayoutArrayAdapter {

	PackageManager packageManager;
	final MembersView board;

	public FollowAdapter(MembersView paramTortavioBoard1,
			Context context, List paramList) {
		super(context, R.layout.item_member_tortavio, paramList);
		this.board = paramTortavioBoard1;
		packageManager = context.getPackageManager();
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		UserProfile entry = (UserProfile) getItem(position);

		View rowView = null;
		ItemViewHolder viewHolder;

		// A new row is inflated and gets a holder stored as its tag. A recycled row must already
		// carry that holder.
		if (convertView == null) {
			rowView = inflater.inflate(layoutRes, null);
			viewHolder = new ItemViewHolder(board, rowView);

			rowView.setTag(viewHolder);
		} else {
			rowView = convertView;
			viewHolder = (ItemViewHolder) rowView.getTag();
		}

		// Any exception while binding is printed, and the row is still returned, possibly only
		// partly filled.
		try {
			com.a.a.b.f.a().a(entry.avatarUrl,
					viewHolder.avatarView, ImageOptions.pictureOptions);

			viewHolder.avatarView
					.setOnClickListener(new FanAvatarClickListener(
							this, entry));

			viewHolder.nameView.setText(entry.nickname);

			viewHolder.descView.setText(entry.signature);

			// The title is hidden on every row but the first, which also clears a title left over
			// on a recycled view.
			if (position == 0) {

				viewHolder.titleView.setText(this.board.followInfo.boardTitle);
				viewHolder.titleView.setVisibility(View.VISIBLE);
			} else
				viewHolder.titleView.setVisibility(View.GONE);

			// Status 0 or 1 shows the follow selector, 2 the wait image and 3 the third image. Any
			// other value leaves the button's previous background in place.
			if ((entry.status == 0) || (entry.status == 1)) {
				viewHolder.followButton
						.setBackgroundResource(R.drawable.selector_ico_tortavio_favour);
			} else if (entry.status == 2) {
				viewHolder.followButton
						.setBackgroundResource(R.drawable.butn_wait);
			} else if (entry.status == 3) {
				viewHolder.followButton
						.setBackgroundResource(R.drawable.butn_hufen);
			}

			viewHolder.followButton.setVisibility(View.VISIBLE);

			viewHolder.followButton
					.setOnClickListener(new FanBringTopClickListener(this, entry));

			// Size is read from board.followData, not from this adapter's own count. With 3 rows,
			// position 0 gets top, 1 center and 2 bottom. A single row gets the one-item shape.
			if (this.board.followData.size() == 1) {
				viewHolder.itemLayout
						.setBackgroundResource(R.drawable.selector_item_one);
			} else if (position == 0) {
				viewHolder.itemLayout
						.setBackgroundResource(R.drawable.selector_item_top);
			} else if (position == (this.board.followData.size() - 1)) {
				viewHolder.itemLayout
						.setBackgroundResource(R.drawable.selector_item_bottom);
			} else {
				viewHolder.itemLayout
						.setBackgroundResource(R.drawable.selector_item_center);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;
	}
}
