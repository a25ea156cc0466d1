/*
 * Binds UserProfile2 members into item_member_detail rows for RankFragment2. Each call takes the
 * holder from a recycled view's tag, fills the avatar, name, role and both prestige fields,
 * attaches a MemberItemClickListener for that member, and picks a row background from the row's
 * place in board.items.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.a.a.b.f;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ImageOptions;

public final class MemberListAdapter extends LayoutArrayAdapter {
	final RankFragment2 board;

	public MemberListAdapter(RankFragment2 hotGameFragment, Context context,
			List objects) {
        super(context, 
	              R.layout.item_member_detail, 
	              objects);

        this.board = hotGameFragment;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserProfile2 entry = (UserProfile2) getItem(position);
		MemberViewHolder holder;
		// A new row is inflated and its MemberViewHolder stored as the tag only when no recycled
		// view is given. Otherwise the stored holder is reused.
		if (convertView == null) {
			convertView = this.inflater.inflate(layoutRes, null);
			holder = new MemberViewHolder(board, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		// Any exception while binding is printed, and the row is returned as it stands, possibly
		// only partly bound.
		try {
			// avatarView
			f.a().a(entry.avatarUrl, holder.avatarView,
					ImageOptions.pictureOptions);

			// nameView
			holder.nameView.setText(entry.nickname);;

			// descView
			holder.descView.setText(entry.role);

			// tip1View
			holder.tip1View.setText(entry.prestigeNum);

			// tip2View
			holder.tip2View.setText(entry.prestige);

			// itemLayout
			holder.itemLayout.setOnClickListener(new MemberItemClickListener(this, entry));
			
			holder.tip1View.setVisibility(View.VISIBLE);
			holder.tip2View.setVisibility(View.VISIBLE);
			// background
			if (board.items.size() == 1) {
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
