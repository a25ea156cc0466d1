package parsec.appexpert.activity;

import android.view.View;

final class TipsDismissClickListener
  implements View.OnClickListener
{
  final TipsActivity activity;

  TipsDismissClickListener(TipsActivity paramTipsActivity)
  {
    this.activity = paramTipsActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Dismiss does the same as confirm: both call finishAndShowPending.
    this.activity.finishAndShowPending();
  }
}
