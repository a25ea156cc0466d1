/*
 * Pages the emoji panel. Each entry of pages is a list of emoji names, shown in an 8-column
 * GridView backed by EmojiGridAdapter. Pages are built in instantiateItem and removed in
 * destroyItem, with the page view itself serving as the key object. pages starts null, so setPages
 * must run before the pager calls getCount.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

final class EmojiPagerAdapter extends PagerAdapter {
  final ChatActionView owner;
  private Context context;
  private List pages;
  
  public EmojiPagerAdapter(ChatActionView parent, Context context){
    owner = parent;
    this.context = context;
  }
  
  public final void setPages(List pages)
  {
    this.pages = pages;
  }
  
  @Override
  public final void destroyItem(ViewGroup parent, int position, Object object)
  {
    parent.removeView((View)object);
  }
  
  @Override
  public final int getCount()
  {
    return pages.size();
  }

  @Override
  public final int getItemPosition(Object object)
  {
    // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged, so a
    // new list passed to setPages shows up.
    return POSITION_NONE;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    GridView view = new GridView(context);

    List emotions = (List)pages.get(position);

    EmojiGridAdapter emojiAdapter = null;
    // A null or empty page gets a null adapter and shows as an empty grid.
    if(emotions != null && emotions.size() > 0){
      emojiAdapter = new EmojiGridAdapter(owner, context, emotions);
    }
    view.setNumColumns(8);
    view.setSelector(android.R.color.transparent);
    view.setAdapter(emojiAdapter);
    view.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    ((ViewPager)container).addView(view, 0, params);
    return view;
}

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // Page views are their own key objects, so an identity comparison suffices.
    return view == (View)object;
  }

  @Override
  public final void setPrimaryItem(View container, int position, Object view)
  {
    
  }
}
