/*
 * Binds Promotion rows for the award list, reusing one view holder per row and styling each row by
 * its type field. Rows of type 3 show only the subject in the empty text view. Rows of type 1 show
 * subject, content and drawDesc, take a background chosen from the types of their neighbours in
 * the owner's items list, and send a gift request on tap through AwardClickListener.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.Promotion;

public final class AwardAdapter extends LayoutArrayAdapter
{
  /**
   * Owner supplies the inflater for new rows and the items list used to look up neighbouring
   * types.
   */
  final GameAwardFragment owner;
  PackageManager packageManager;

  public AwardAdapter(GameAwardFragment paramGameAwardFragment, Context paramContext, List paramList)
  {
    super(paramContext, R.layout.item_award, paramList);
    this.owner = paramGameAwardFragment;
    this.packageManager = paramContext.getPackageManager();
  }
  
  /**
   * Returns the type of the item before position. It returns -1 for the first row, for a position
   * past the list, or when the lookup throws. Since -1 never equals 1, a missing neighbour counts
   * as a different type.
   */
  private int typeOfPrevious(int position) {
	try {
	  return (position == 0 || (position >= this.owner.items.size())) ? -1 : ((Promotion) this.owner.items.get(position - 1)).type;
	} catch (Exception e) {
	  return -1;
	}
  }
  
  /**
   * For the last row get(position + 1) throws. The exception is caught and -1 results, so the row
   * is treated as having no same-type successor.
   */
  private int typeOfNext(int position) {
	try {
		return (position >= this.owner.items.size()) ? -1 : ((Promotion) this.owner.items.get(position + 1)).type;
	} catch (Exception e) {
	  return -1;
	}
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Promotion localAppGift = (Promotion)getItem(paramInt);
    AwardViewHolder viewHolder = null;

    if (paramView == null)
    {
      // A null parent is passed, so the row is inflated without being attached to a parent.
      paramView = this.owner.inflater.inflate(this.layoutRes, null);
      viewHolder = new AwardViewHolder(this, paramView);
      paramView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (AwardViewHolder)paramView.getTag();
    }
    try
    {
      // The item is overwritten on every bind, since a recycled view still carries the previous
      // row's holder and item.
      viewHolder.item = localAppGift;
      if (localAppGift.type == 3)
      { 
    	viewHolder.empty.setText(localAppGift.subject);
        viewHolder.empty.setVisibility(View.VISIBLE);
        viewHolder.title.setVisibility(View.GONE);
        viewHolder.layoutItem.setVisibility(View.GONE);
      }
      else if (localAppGift.type == 1)
      {
        // Background depends on whether the neighbouring items have the same type
        int prev= typeOfPrevious(paramInt);
        int next= typeOfNext(paramInt);
        // Example with types [1, 1, 1, 3]: position 0 sees prev -1 and next 1 and gets top;
        // position 1 gets center; position 2 sees next 3 and gets bottom. A type 1 row between
        // different types gets one.
        if((localAppGift.type == prev) && (localAppGift.type == next)) {
          viewHolder.layoutItem.setBackgroundResource(R.drawable.selector_item_center);
        }
        else if ((localAppGift.type != prev) && (localAppGift.type == next)) {
          viewHolder.layoutItem.setBackgroundResource(R.drawable.selector_item_top);
        }
        else if ((localAppGift.type == prev) && (localAppGift.type != next)) {
          viewHolder.layoutItem.setBackgroundResource(R.drawable.selector_item_bottom);}
        else if ((localAppGift.type != prev) && (localAppGift.type != next)) {
          viewHolder.layoutItem.setBackgroundResource(R.drawable.selector_item_one);
        }
        viewHolder.title.setVisibility(View.GONE);
        viewHolder.empty.setVisibility(View.GONE);
        viewHolder.layoutItem.setVisibility(View.VISIBLE);
        viewHolder.icon.setVisibility(View.GONE);
        
        viewHolder.name.setText(localAppGift.subject);
        viewHolder.desc.setText(localAppGift.content);
        viewHolder.tip.setText(localAppGift.drawDesc);
        // A new listener is set on each bind so a recycled row sends the gift request for its
        // current item.
        viewHolder.layoutItem.setOnClickListener(new AwardClickListener(this, localAppGift));
      }
    }
    catch (Exception localException)
    {
      // Binding errors are only printed, and the row is still returned as far as it was filled.
      localException.printStackTrace();
    }
    return paramView;
  }
}
