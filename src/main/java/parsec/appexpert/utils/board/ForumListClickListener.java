/*
 * Handles a tap on a wall row by logging an analytics event and passing the reply to the parent's
 * callback.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AnalyticsUtils;

final class ForumListClickListener
  implements View.OnClickListener
{
  final ForumListAdapter adapter;
  final Reply item;

  ForumListClickListener(ForumListAdapter paramForumListAdapter, Reply paramReply)
  {
    this.adapter = paramForumListAdapter;
    this.item = paramReply;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.adapter.parent.context, "GameGroup_ForumFragment_Click_itemView");
    // With no callback set, a tap only logs the event.
    if (this.adapter.parent.callback != null)
      this.adapter.parent.callback.onItemClick(this.item);
  }
}
