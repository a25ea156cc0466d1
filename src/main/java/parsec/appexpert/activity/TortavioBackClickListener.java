package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class TortavioBackClickListener
  implements View.OnClickListener
{
  final TortavioBoardActivity activity;

  TortavioBackClickListener(TortavioBoardActivity paramTortavioBoardActivity)
  {
    this.activity = paramTortavioBoardActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Logs against the static TortavioBoardActivity.instance rather than this listener's own
    // activity field.
    AnalyticsUtils.onEvent(TortavioBoardActivity.instance, "TortaVioBoard_Click_header_back");
    this.activity.finish();
  }
}
