/*
 * Confirm button of the tips screen; it delegates entirely to the activity's finishAndShowPending.
 */
package parsec.appexpert.activity;

import android.view.View;

final class TipsConfirmClickListener
  implements View.OnClickListener
{
  final TipsActivity activity;

  TipsConfirmClickListener(TipsActivity paramTipsActivity)
  {
    this.activity = paramTipsActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finishAndShowPending();
  }
}
