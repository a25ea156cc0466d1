/*
 * Fills a container with the award or news web view each time the checked radio button changes.
 */
package parsec.appexpert.utils.board;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import parsec.appexpert.R;

final class TabContentListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ViewGroup container;
  final GameGroupTabsFragment owner;

  TabContentListener(GameGroupTabsFragment paramGameGroupTabsFragment, ViewGroup paramViewGroup)
  {
    this.owner = paramGameGroupTabsFragment;
    this.container = paramViewGroup;
  }

  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
	if (paramInt == R.id.radio_butn_left)
	{
	  // Clearing first keeps a single tab view in the container. A new web view is built on every
	  // switch, so the earlier page's state is not kept.
	  this.container.removeAllViews();
	  this.container.addView(owner.createAwardView());
	}
    else {
      this.container.removeAllViews();
      this.container.addView(this.owner.createNewsView());
    }
  }
}
