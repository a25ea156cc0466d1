/*
 * Looks up the child views of one list row by id and keeps them in public fields. Code that binds
 * the row can then use them without repeated findViewById calls. Any view the layout lacks stays
 * null.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ItemViewHolder {
    final MembersView board;
    public View itemLayout = null;
    public TextView titleView = null;
    public ImageView avatarView = null;
    public TextView nameView = null;
    public TextView descView = null;
    public TextView followButton = null;
    
    public ItemViewHolder(MembersView board, View view) {
        this.board = board;
        itemLayout = view.findViewById(R.id.layout_item);
        titleView = (TextView) view.findViewById(R.id.title);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        descView = (TextView) view.findViewById(R.id.desc);
        followButton = (TextView) view.findViewById(R.id.butn_follow);
    }

}
