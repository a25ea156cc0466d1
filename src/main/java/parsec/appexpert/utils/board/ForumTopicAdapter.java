/*
 * Binds Reply items into topic rows for the BoardFragment list backed by mineItems. Each row gets
 * a background chosen from its position, shows a flag for new replies, and routes taps to the
 * parent's callback through ForumTopicClickListener.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.Reply;

public final class ForumTopicAdapter extends LayoutArrayAdapter
{
  /**
   * Supplies mineItems for the position backgrounds, and the context and callback used on clicks.
   */
  final BoardFragment parent;
  PackageManager packageManager;
  
  public ForumTopicAdapter(BoardFragment paramGameIntroDetailCallback, Context paramContext, List paramList)
  {
    super(paramContext, R.layout.item_topic, paramList);
    this.parent = paramGameIntroDetailCallback;
    this.packageManager = paramContext.getPackageManager();
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	// The background is chosen from parent.mineItems.size(). With four items, position 0 is top, 1
	// and 2 are center and 3 is bottom, and a single item gets one.
	Reply item= (Reply)getItem(paramInt);
	ForumTopicViewHolder holder= null;
    if (paramView == null)
    {
    	paramView = this.inflater.inflate(this.layoutRes, null);
    	holder = new ForumTopicViewHolder(this, paramView);
    	paramView.setTag(holder);
    }
    else
    {
      holder= (ForumTopicViewHolder)paramView.getTag();
    }
    // Background depends on the item's position within the list
    if (this.parent.mineItems.size() == 1)
        holder.layoutItem.setBackgroundResource(parsec.appexpert.R.drawable.selector_item_one);
      else if (paramInt == 0)
        holder.layoutItem.setBackgroundResource(parsec.appexpert.R.drawable.selector_item_top);
      else if (paramInt == -1 + this.parent.mineItems.size())
        holder.layoutItem.setBackgroundResource(parsec.appexpert.R.drawable.selector_item_bottom);
      else
        holder.layoutItem.setBackgroundResource(parsec.appexpert.R.drawable.selector_item_center);
    // A newReply of 1 shows the flag and any other value hides it, which also resets a recycled
    // row.
    if (item.newReply == 1)
        holder.newFlag.setVisibility(View.VISIBLE);
    else
        holder.newFlag.setVisibility(View.GONE);
      // content is parsed as HTML, so tags in it render as formatting.
      holder.content.setText(Html.fromHtml(item.content));
      holder.from.setText(item.tips);
      // A fresh listener on each bind keeps a recycled row tied to its current reply.
      holder.layoutItem.setOnClickListener(new ForumTopicClickListener(this, item));
    return paramView;
  }
}
