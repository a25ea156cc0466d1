/*
 * Shows the award layout when the left radio button is checked, and the news layout for any other
 * id.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.RadioGroup;

import parsec.appexpert.R;

final class TabCheckListener2
  implements RadioGroup.OnCheckedChangeListener
{
  final GameGroupTabsFragment owner;

  TabCheckListener2(GameGroupTabsFragment paramGameGroupTabsFragment)
  {
    this.owner = paramGameGroupTabsFragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
	// Any other id, including -1 when the group is cleared, selects news.
	if (paramInt == R.id.radio_butn_left)
	{
	  this.owner.awardLayout.setVisibility(View.VISIBLE);
	  owner.newsLayout.setVisibility(View.GONE);
	}
	else {
	  this.owner.awardLayout.setVisibility(View.GONE);
      owner.newsLayout.setVisibility(View.VISIBLE);
	}
  }
}
