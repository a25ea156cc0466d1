/*
 * Finishes the activity on click; the running flag that CountdownThread checks is not changed
 * here.
 */
package parsec.appexpert.activity;

import android.view.View;

final class SelfBringTopCloseClickListener
  implements View.OnClickListener
{
  final SelfBringTopActiviity activity;

  SelfBringTopCloseClickListener(SelfBringTopActiviity paramSelfBringTopActiviity)
  {
    this.activity = paramSelfBringTopActiviity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
