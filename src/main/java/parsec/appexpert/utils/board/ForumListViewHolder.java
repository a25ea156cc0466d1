/*
 * Holds the views of one wall row for ForumListAdapter. They are found once when the row is
 * inflated and reused when it is recycled.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ForumListViewHolder
{
  final ForumListAdapter adapter;
  public TextView content;
  public TextView from;
  public View layoutItem;
  public View newFlag;

  ForumListViewHolder(ForumListAdapter paramForumListAdapter, View paramView)
  {
    this.adapter = paramForumListAdapter;
    this.content = ((TextView)paramView.findViewById(R.id.content));
    // Kept as a plain View because only its visibility is changed.
    this.newFlag = paramView.findViewById(R.id.new_flag);
    this.from = ((TextView)paramView.findViewById(R.id.from));
    this.layoutItem = paramView.findViewById(R.id.layout_item);
  }
}
